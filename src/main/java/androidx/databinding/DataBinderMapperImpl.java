package androidx.databinding;

/**
 * The app's merged binding mapper, which DataBindingUtil loads by this name: the app module's mapper, which
 * collects the base module's and the adapters' in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.library.DataBinderMapperImpl());
  }
}

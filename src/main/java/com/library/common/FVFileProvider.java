/*
 * Empty subclass of the AndroidX FileProvider that inherits all of its content URI file sharing.
 */
package com.library.common;

import androidx.core.content.FileProvider;

public class FVFileProvider extends FileProvider {
}

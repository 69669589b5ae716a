/*
 * Keeps a running per-day ARPU figure built from ad impressions, plus the eCPM table used to price
 * impressions that report none. Each shown ad goes from onAdShown to fetchEcpm, which takes the
 * loader's eCPM or looks one up by source and position, then by position type, and fetches the
 * server config when nothing matches. The resolved value is then added to the totals under a write
 * lock in accumulateEcpm. The totals and the last eCPM config share one MMKV store, so a restart
 * resumes the same day's figures and a failed request can fall back to the saved table.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.controller.PositionConfigController;
import com.obraren.sceneadsdk.adcore.ad.data.EcpmConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * ARPU管理中心
 */
public class ArpuManager implements AdRevenueSink {
    private static final String TAG_BEHAVIOR = "ARPU_CENTER_BEHAVIOR";
    private static final String FIRST_DAY_KEY = "KEY_FIRST_DAY";
    private static final String CACHE_ID = "ARPU_CENTER_CACHE";
    private static final String ARPU_CACHE_KEY = "ARPU_CACHE";
    /**
     * Key under which the last successful EcpmConfig is saved as JSON; onFail reads it back when
     * the server request fails.
     */
    private static final String ECPM_CACHE_KEY = "REVEAL_ALL_THE_DETAILS_ECPM";

    /**
     * ecpm配置缓存<br/>
     * key为广告来源，value为代码位与ecpm的对应关系
     */
    private final Map<String, Map<String, String>> ecpmCache = new HashMap<>();
    /**
     * ecpm配置缓存<br/>
     * key 为广告类型，value为ecpm值
     */
    private final Map<Integer, String> ecpmByType = new HashMap<>();

    /**
     * ARPU计算锁
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    // 上次同步ecpm配置的时间，-1表示还未同步过
    private long lastSyncTime = -1;

    /**
     * Day keys are plain yyyy-MM-dd strings in the device's default time zone, so every same-day
     * check in this class is string equality.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * One store holds the ARPU totals, the first-visit day and the saved eCPM config.
     */
    private final MMKV cacheStore = MMKVUtils.mmkvWithID(CACHE_ID);

    /**
     * Day the totals belong to; it stays null until a restore or the first impression, and isToday
     * treats null as not today.
     */
    private String cacheDay;
    private int showCount = 0;
    private BigDecimal totalEcpm;
    /**
     * Always derived from totalEcpm as total × 100 / 1000 with three decimals, rounded up.
     */
    private BigDecimal arpu;

    /**
     * Restores the last saved totals even when they belong to an earlier day; the reset to zero
     * happens at the next impression in accumulateEcpm.
     */
    private ArpuManager() {
        String cache = cacheStore.getString(ARPU_CACHE_KEY, null);
        if (!TextUtils.isEmpty(cache)) {
            ArpuCache arpuCache = JSON.parseObject(cache, ArpuCache.class);
            if (arpuCache != null) {
                showCount = arpuCache.currentShowCount;
                totalEcpm = new BigDecimal(arpuCache.accumulativeEcpm);
                arpu = new BigDecimal(arpuCache.accumulativeArpu);
                cacheDay = arpuCache.cacheDayArpu;
            }
        }

        // Without a stored cache both figures start at zero, so the arithmetic in accumulateEcpm
        // never sees null.
        if (totalEcpm == null) {
            totalEcpm = new BigDecimal(0);
        }

        if (arpu == null) {
            arpu = new BigDecimal(0);
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * builds exactly one instance without explicit locking.
     */
    private static class InstanceHolder {
        private static final ArpuManager instance = new ArpuManager();
    }

    public static ArpuManager getInstance() {
        return ArpuManager.InstanceHolder.instance;
    }

    /**
     * Until the next impression, this can still return a figure saved on an earlier day, because
     * the reset only happens in accumulateEcpm.
     */
    public BigDecimal getArpu() {
        return arpu;
    }

    /**
     * 广告展示时调用此方法
     */
    @Override
    public void onAdShown(AdLoader loader, AdRevenueCallback callback) {
        // A null loader counts no impression and never reaches the callback.
        if (loader == null) {
            return;
        }

        recordEcpm(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(), callback);
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void setCallback(AdRevenueCallback callback) {

    }

    /**
     * Resolving the eCPM may finish later on a network callback, so accumulation runs inside that
     * callback rather than after this call returns.
     */
    private void recordEcpm(int positionType, String sourceType, String positionId, double rawEcpm, AdRevenueCallback callback) {
        fetchEcpm(positionType, sourceType, positionId, rawEcpm, ecpm -> accumulateEcpm(positionId, callback, ecpm));
    }

    private void accumulateEcpm(String positionId, AdRevenueCallback callback, BigDecimal ecpm) {
        // The write lock makes the read, reset, add and persist steps one unit, so two impressions
        // resolving on different threads cannot lose a count.
        lock.writeLock().lock();
        try {
            LogUtils.logd(TAG_BEHAVIOR, "此次广告展示的代码位：" + positionId);
            LogUtils.logd(TAG_BEHAVIOR, "此次广告展示的ECPM：" + ecpm);
            // Rollover: if the totals were saved yesterday, today's first impression starts again
            // from count 0 and eCPM 0 before adding its own value.
            if (!isToday(cacheDay)) {
                showCount = 0;
                totalEcpm = new BigDecimal(0);
                arpu = new BigDecimal(0);
            }
            LogUtils.logd(TAG_BEHAVIOR, "当前累计的广告展示次数：" + showCount);
            LogUtils.logd(TAG_BEHAVIOR, "当前累计的ECPM：" + totalEcpm.toString());
            LogUtils.logd(TAG_BEHAVIOR, "当前ARPU值：" + arpu.toString());
            showCount++;
            totalEcpm = totalEcpm.add(ecpm);
            LogUtils.logd(TAG_BEHAVIOR, "操作后累计的广告展示次数：" + showCount);
            LogUtils.logd(TAG_BEHAVIOR, "操作后累计的ECPM：" + totalEcpm.toString());
            // Example: eCPMs 12.5 and 7.25 give a total of 19.75, then 1975 / 1000 = 1.975. A
            // total of 0.0125 gives 0.00125, which rounds up to 0.002.
            BigDecimal newArpu = totalEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(TAG_BEHAVIOR, "操作后累计的ARPU值：" + newArpu.toString());
            // Besides answering, isFirstDayVisit stores today as the first day when none is saved,
            // so the first impression ever marks the install day.
            if (isFirstDayVisit()) {
                LogUtils.logd(TAG_BEHAVIOR, "首日访问");
                // compareTo ignores scale, so 1.50 and 1.500 count as unchanged and do not trigger
                // the callback.
                int changed = newArpu.compareTo(arpu);
                if (changed != 0) {
                    LogUtils.logd(TAG_BEHAVIOR, "ARPU值发生改变，上传");
                    if (callback != null) {
                        callback.onArpuChanged(newArpu.toString());
                    }
                }
            } else {
                LogUtils.logd(TAG_BEHAVIOR, "非首日访问");
            }
            LogUtils.logd(TAG_BEHAVIOR, "-----分隔线-----");
            // arpu is replaced only after the comparison above, otherwise the new value would be
            // compared with itself and no change would ever be reported.
            arpu = newArpu;
            // Stamping today's date is what lets the isToday check keep the totals for the rest of
            // the day.
            cacheDay = dayFormat.format(System.currentTimeMillis());
            String cache = ArpuCache.serialize(showCount, totalEcpm.toString(), arpu.toString(), cacheDay);
            // The totals are persisted after every impression, so a process kill loses at most the
            // impression in progress.
            cacheStore.putString(ARPU_CACHE_KEY, cache);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns true on every call during the calendar day of the first call, and false on any later
     * day.
     */
    private boolean isFirstDayVisit() {
        String firstDay = cacheStore.getString(FIRST_DAY_KEY, null);
        if (TextUtils.isEmpty(firstDay)) {
            cacheStore.putString(FIRST_DAY_KEY, dayFormat.format(System.currentTimeMillis()));
            return true;
        } else {
            return firstDay.equals(dayFormat.format(System.currentTimeMillis()));
        }
    }

    /**
     * 尝试获取 ecpm，如果原有ecpm等于0，则会尝试与服务端获取
     *
     * @param positionType 广告类型
     * @param sourceType   广告来源参数
     * @param positionId   代码位
     * @param ecpm         原ecpm
     * @param ecpmCallback 回调
     */
    public void fetchEcpm(int positionType, String sourceType, String positionId, double ecpm, EcpmCallback ecpmCallback) {
        // Only an exact zero triggers a lookup; any other value, negative ones included, is passed
        // through as the impression's eCPM.
        if (ecpm == 0) {
            // 需要先查看缓存之中是否有值，有则直接返回，没有则其尝试与服务端获取
            BigDecimal cacheResult = findCachedEcpm(positionType, sourceType, positionId, false);
            if (cacheResult != null) {
                ecpmCallback.onResult(cacheResult);
            } else {
                // The listener always gets exactly one call: success after the server or saved
                // config is merged, failure only when neither exists. Either way ecpmCallback runs
                // once.
                requestEcpmConfig(new ICommonRequestListener<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        BigDecimal cacheResult = findCachedEcpm(positionType, sourceType, positionId, false);
                        if (cacheResult != null) {
                            ecpmCallback.onResult(cacheResult);
                        } else {
                            // If the loaded config still has no matching entry, the impression is
                            // counted with eCPM zero.
                            ecpmCallback.onResult(BigDecimal.valueOf(0));
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        ecpmCallback.onResult(BigDecimal.valueOf(0));
                    }
                });
            }
        } else {
            // BigDecimal.valueOf(double) goes through Double.toString, so 1.1 stays 1.1 instead of
            // its binary expansion.
            ecpmCallback.onResult(BigDecimal.valueOf(ecpm));
        }
    }

    /**
     * Lookup order is source plus position first, then position type. initCache is true only through
     * getCachedEcpm.
     */
    private BigDecimal findCachedEcpm(int positionType, String sourceType, String positionId, boolean initCache) {
        // 看缓存中是否已经有代码位的配置，如果有其即使还未到更新时间，也返回此值
        if (initCache && ecpmCache.isEmpty() && ecpmByType.isEmpty()) {
            //没有缓存数据，尝试重新拉取
            refresh();
            // This call returns null whatever the refresh loads; only later lookups can see the
            // new entries.
            return null;
        }

        // Refreshes when the last sync was on an earlier day and it is 12:12 or later. The lookup
        // below still uses the current maps.
        if (lastSyncTime != -1 && !TimeCompat.isSameDay(lastSyncTime, System.currentTimeMillis())) {
            int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int curMin = Calendar.getInstance().get(Calendar.MINUTE);
            // Example: a lookup at 12:11 on a new day does not refresh, while one at 12:12 or
            // 13:00 does.
            if (curHour > 12 || (curHour == 12 && curMin >= 12)) {
                //不早于12:12时检查更新
                refresh();
            }
        }

        // An exact source-and-position entry wins over the type-wide value.
        if (!(ecpmCache.isEmpty()) && ecpmCache.containsKey(sourceType)) {
            Map<String, String> sources = ecpmCache.get(sourceType);
            if (sources != null) {
                String cache = sources.get(positionId);
                if (cache != null) {
                    return new BigDecimal(cache);
                }
            }
        }

        if (!(ecpmByType.isEmpty()) && ecpmByType.containsKey(positionType)) {
            String typeCache = ecpmByType.get(positionType);
            if (typeCache != null) {
                return new BigDecimal(typeCache);
            }
        }

        // null means neither table had an entry; fetchEcpm then requests the config, and
        // getCachedEcpm passes the null on.
        return null;
    }

    /**
     * Public entry point that also triggers a refresh when both tables are empty.
     */
    public BigDecimal getCachedEcpm(int positionType, String sourceType, String positionId) {
        return findCachedEcpm(positionType, sourceType, positionId, true);
    }

    /**
     * 日期是否为今天
     *
     * @param day 日期，格式为yyyy-MM-dd
     * @return true表示是当天日期，false则表示不是
     */
    private boolean isToday(String day) {
        // A missing day counts as not today, so totals restored without a day are reset at the
        // next impression.
        if (TextUtils.isEmpty(day)) {
            return false;
        }

        String today = dayFormat.format(System.currentTimeMillis());
        return day.equals(today);
    }

    /**
     * 刷新配置
     */
    public void refresh() {
        // With no listener, the result only fills the in-memory tables and the saved copy.
        requestEcpmConfig(null);
    }

    /**
     * 从服务端获取ecpm配置
     */
    private void requestEcpmConfig(ICommonRequestListener<Integer> listener) {
        PositionConfigController.getInstance(SceneAdSdk.getApplication()).fetchEcpmConfig(new ICommonRequestListener<EcpmConfig>() {
            // Merges into the existing maps without clearing them, so entries the server stops
            // sending stay in use.
            private void cacheResponse(EcpmConfig data) {
                if (data == null) {
                    if (listener != null) {
                        listener.onFail("请求失败");
                    }
                    return;
                }

                if (data.sourceEcpms != null) {
                    // Iterates a copy ordered by the elements' natural ordering, where elements
                    // that compare equal collapse into one.
                    for (EcpmConfig.SourceEcpm ad : new ConcurrentSkipListSet<>(data.sourceEcpms)) {
                        if (ad != null) {
                            String sourceType = ad.sourceType;
                            if (sourceType != null) {
                                Map<String, String> sources;
                                if (ecpmCache.containsKey(sourceType)) {
                                    sources = ecpmCache.get(sourceType);
                                    if (sources == null) {
                                        sources = new HashMap<>();
                                        ecpmCache.put(sourceType, sources);
                                    }

                                    if (!sources.containsKey(ad.positionId)) {
                                        sources.put(ad.positionId, ad.ecpm);
                                    }
                                } else {
                                    sources = new HashMap<>();
                                    ecpmCache.put(sourceType, sources);
                                }
                                // Whichever branch ran, the server's value ends up stored for this
                                // position, replacing any earlier one.
                                sources.put(ad.positionId, ad.ecpm);
                            }
                        }
                    }
                }

                if (data.typeEcpms != null) {
                    for (EcpmConfig.TypeEcpm type : new ConcurrentSkipListSet<>(data.typeEcpms)) {
                        // Type-wide values are added only when absent, so once set they are not
                        // replaced by later configs in this process.
                        if (!ecpmByType.containsKey(type.positionType) ) {
                            ecpmByType.put(type.positionType, type.ecpm);
                        }
                    }
                }

                if (listener != null) {
                    // 200 is the only value this code passes to onSuccess, and callers do not use
                    // it.
                    listener.onSuccess(200);
                }
            }

            @Override
            public void onSuccess(EcpmConfig data) {
                // A reply without data is taken as a failure, so the stored config stays in use.
                if (data == null) {
                    onFail("请求失败");
                    return;
                }
                cacheResponse(data);
                // 缓存数据
                cacheStore.putString(ECPM_CACHE_KEY, JSON.toJSONString(data));
                // A sync before 12:12 leaves lastSyncTime at 0, which is never the same day as
                // now, so the first lookup at or after 12:12 refreshes again. A sync at or after
                // 12:12 stamps the real time and holds until the next day.
                lastSyncTime = 0;
                int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int curMin = Calendar.getInstance().get(Calendar.MINUTE);
                if (curHour > 12 || (curHour == 12 && curMin >= 12)) {
                    //不早于12:12时，将时间设置为当前时间
                    lastSyncTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onFail(String error) {
                // Failure falls back to the last saved config; cacheResponse(null) then reports
                // failure to the listener only when there is none.
                String data = cacheStore.getString(ECPM_CACHE_KEY, null);
                if (!TextUtils.isEmpty(data)) {
                    EcpmConfig ecpm = JSON.parseObject(data, EcpmConfig.class);
                    if (ecpm != null) {
                        cacheResponse(ecpm);
                        return;
                    }
                }

                // 没有可用的本地缓存，通知请求失败
                cacheResponse(null);
            }
        });
    }

    /**
     * May be called on the caller's thread when the value is known at once, or later from a
     * request callback.
     */
    public interface EcpmCallback {
        /**
         * ecpm结果
         *
         * @param ecpm ecpm
         */
        void onResult(BigDecimal ecpm);
    }

    private static class ArpuCache {
        /**
         * 当前广告展示次数
         */
        @JSONField(name = "currentAdShowCount")
        public int currentShowCount;

        /**
         * 累计ECPM
         */
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        /**
         * 累计ARPU
         */
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * 缓存入库日期
         */
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        /**
         * Amounts are passed as BigDecimal strings so the restore in the constructor can rebuild
         * them without losing precision.
         */
        public static String serialize(int count, String totalEcpm, String arpu, String day) {
            ArpuCache cache = new ArpuCache();
            cache.currentShowCount = count;
            cache.accumulativeEcpm = totalEcpm;
            cache.accumulativeArpu = arpu;
            cache.cacheDayArpu = day;
            return JSON.toJSONString(cache);
        }
    }
}

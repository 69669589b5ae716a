/**
 * Stand-in for the ad SDK's EcpmConfig: eCPM per source and position, and per position type
 * (stubs/, not the real SDK). Public fields, so fastjson and Gson read and write them; both entry types are
 * Comparable (sorted by all their fields) because the app keeps them in a ConcurrentSkipListSet.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

public class EcpmConfig {
    public List<SourceEcpm> sourceEcpms;
    public List<TypeEcpm> typeEcpms;

    public static class SourceEcpm implements Comparable<SourceEcpm> {
        public String sourceType;
        public String positionId;
        public String ecpm;

        @Override
        public int compareTo(SourceEcpm other) {
            int c = compare(sourceType, other.sourceType);
            if (c == 0) {
                c = compare(positionId, other.positionId);
            }
            if (c == 0) {
                c = compare(ecpm, other.ecpm);
            }
            return c;
        }
    }

    public static class TypeEcpm implements Comparable<TypeEcpm> {
        public int positionType;
        public String ecpm;

        @Override
        public int compareTo(TypeEcpm other) {
            int c = Integer.compare(positionType, other.positionType);
            return c != 0 ? c : compare(ecpm, other.ecpm);
        }
    }

    static int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}

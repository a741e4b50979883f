package com.lannevel.adx.sdk.entity;

import java.util.List;
import java.util.Map;

/**
 * The ad config, read with Gson from the settings file that ships in assets.
 */
public class AdSetting {

    public Data data;

    public static class Data {
        /** vivo rules on the full-screen show path. */
        public boolean vivo;
        /** With vivo on, finishing a video also finishes the current activity. */
        public boolean close;
        /** The slot of the "04" bidding chain. */
        public long bidding_slot;
        /** One entry per ad slot. */
        public List<As> as;

        public static class As {
            public long id;
            /** Slot type handed to the loaders (1 = tt full-screen interstitial). */
            public int st;
            /** How often a failed cache load of this slot is retried. */
            public int rty;
            /** Last waterfall index an interstitial preload keeps; below 0 keeps all. */
            public int offset = -1;
            /** Milliseconds an ad of the high-price request must stay valid. */
            public long high_time;
            /** Unit id per network for the "__sdk__" direct fill. */
            public Map<String, String> units;
            public Wf wf;

            public static class Wf {
                /** Waterfall entries, highest cpm first. */
                public List<So> so;
                /** Bidding entries. */
                public List<Bso> bso;

                /**
                 * One bidding entry: network id, unit si, validity vt in ms, its cpm, and vat "fs"
                 * for a full-screen ad, else a reward video (a waterfall entry also takes drw, frw
                 * and srw).
                 */
                public static class Bso {
                    public String id;
                    public String si;
                    public long vt;
                    public String cpm;
                    public String vat;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }

                /** One waterfall entry: a bidding entry's fields, its tier pos and slot type st. */
                public static class So extends Bso {
                    public int pos;
                    public int st;

                    public int getPos() {
                        return pos;
                    }

                    public int getSt() {
                        return st;
                    }
                }
            }
        }
    }
}

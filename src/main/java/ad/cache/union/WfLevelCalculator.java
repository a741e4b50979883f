package ad.cache.union;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.List;

/**
 * The tier a high-price request goes down to.
 */
public final class WfLevelCalculator {

    /**
     * The deepest index, from the top, down to which every entry's ad stays valid (vt) for at
     * least time ms; -1 when the top entry does not, so nothing is requested.
     */
    public static int findLevel(long time, List<AdSetting.Data.As.Wf.So> wfList) {
        int level = -1;
        for (int i = 0; i < wfList.size() && wfList.get(i).getVt() >= time; i++) {
            level = i;
        }
        return level;
    }
}

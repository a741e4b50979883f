package ad.cache.union;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A slot's waterfall from the ad config, and the list of it that a load consumes.
 */
public final class WaterfallListUtils {

    public static List<AdSetting.Data.As.Wf.So> getWfList(long slotId) {
        return AdTool.getAdTool().getAdxManager().getWfList(slotId);
    }

    public static List<AdSetting.Data.As.Wf.So> getSoList(long slotId) {
        return getWfList(slotId);
    }

    /** The last index an interstitial preload keeps; below 0 keeps all. */
    public static int getWfOffset(long slotId) {
        AdSetting.Data.As as = AdTool.getAdTool().getAdxManager().getAs(slotId);
        return as == null ? -1 : as.offset;
    }

    /** A copy that the load's tasks take entries from, so the config's list stays whole. */
    public static CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> buildWfList(long slotId, List<AdSetting.Data.As.Wf.So> wfList) {
        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> list = new CopyOnWriteArrayList<>(wfList);
        BLogger.d("UAD_WF_LOG", slotId + " 瀑布流列表 size=" + list.size());
        return list;
    }
}

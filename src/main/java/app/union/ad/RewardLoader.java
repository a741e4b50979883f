package app.union.ad;

import app.ad.fullscreen.WaterfallRequest;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

/**
 * The reward-video worker's loader: as FullScreenLoader, whose failure goes to the reward
 * listener for every type.
 */
public class RewardLoader extends FullScreenLoader {

    public RewardLoader(UnionAdSlot slot, WaterfallRequest request, List<AdSetting.Data.As.Wf.So> wfSoList,
                        CyclicBarrier barrier, ExecutorService executor) {
        super(slot, request, wfSoList, barrier, executor);
    }
}

package app.union.ad;

import app.ad.fullscreen.WaterfallRequest;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

/**
 * The reward-video worker's loader: as FullScreenLoader, but the waterfall's failure goes to the
 * reward listener.
 */
public class RewardLoader extends FullScreenLoader {

    public RewardLoader(UnionAdSlot slot, WaterfallRequest request, List<AdSetting.Data.As.Wf.So> wfSoList,
                        CyclicBarrier barrier, ExecutorService executor) {
        super(slot, request, wfSoList, barrier, executor);
    }

    @Override
    protected void onWaterfallError(int code, String message) {
        request.rewardListener.onError(code, message);
    }
}

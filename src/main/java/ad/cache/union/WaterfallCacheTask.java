/*
 * Starts one waterfall video request for a slot. Inside a block synchronized on the manager it
 * finds the ad type for the shared So list, logs the slot's scenario, removes the list's first
 * entry and sets the slot's wf switch to "1". If no type is found it returns and leaves the list
 * as it was. It then builds a WaterfallRequest holding the shared counters and both listeners. It
 * attaches a loader that gets the shortened list, the barrier and the executor, and dispatches on
 * the video ad type. Any exception is logged and ends the task.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import app.union.ad.FullScreenLoader;
import app.union.ad.RewardLoader;
import app.ad.fullscreen.WaterfallRequest;
import app.ad.fullscreen.WaterfallRequest.RequestBuilder;

public final class WaterfallCacheTask implements Runnable{
	public final UnionAdSlot baseSlot;
	public final List<AdSetting.Data.As.Wf.So> wfSoList;
	public final AtomicInteger finishedCounter;
	public final AtomicInteger totalCounter;
	public final CyclicBarrier barrier;
	/**
	 * Always true, since the constructor sets it without a parameter, and passed on to the request
	 * builder.
	 */
	public final boolean useBarrier;
	public final ExecutorService executor;
	public final UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
	public final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
	public final UnionAdCacheManager manager;
	
	public WaterfallCacheTask(UnionAdCacheManager manager,UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> wfSoList,
						  AtomicInteger finishedCounter,AtomicInteger totalCounter,
						  UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener,
						  UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
						  CyclicBarrier barrier,ExecutorService executor) {
		this.manager = manager;
		this.baseSlot  = slot;
		this.wfSoList = wfSoList;
		this.finishedCounter  = finishedCounter;
		this.totalCounter = totalCounter;
		this.useBarrier = true;
		this.fullScreenListener = fullScreenListener;
		this.rewardListener = rewardListener;
		this.barrier = barrier;
		this.executor = executor;
	}
	
	
	@Override
	public final void run() {
		try {
			final UnionAdSlot slot = baseSlot.clone(); // 每个任务独立实例
			AdTypeInfo adTypeInfo = null;
			
			// Tasks that share this manager run the lookup, the head removal and the switch change
			// one at a time, so none sees the list half-changed by another.
			synchronized (this.manager) {
				adTypeInfo = UnionAdCacheManager.findAdTypeInfo(wfSoList);
				
				// No type found means nothing to request: the return skips remove(0) and starts no
				// loader, so no listener is called.
				if (null == adTypeInfo) {
					return;
				}
				// Checks run in this order, so a slot with a retry count of 1 that is also bidding
				// is logged as a retry; only slots matching none of them fall to the last branch.
				if ( slot.getRty_cn() > 0 && !slot.isOtherAD()) {
					BLogger.e("UAD_LOG",slot.getSlotId() + " 请求重试场景广告 " + " unitId=" + adTypeInfo.getUnitId());
				}else if (slot.isBidding()) {
					BLogger.e("UAD_LOG", slot.getSlotId() + " 请求bidding场景广告 " +" unitId=" + adTypeInfo.getUnitId());
				}else if (slot.isHigh()) {
					BLogger.e("UAD_LOG", slot.getSlotId() + " 请求高价场景广告 " +" unitId=" + adTypeInfo.getUnitId());
				}else if(slot.isOtherAD()){
					BLogger.e("UAD_THIRD", slot.getSlotId()+ " 请求06场景广告 " +" unitId=" + adTypeInfo.getUnitId());
				}else {
					BLogger.e("UAD_WF_LOG", slot.getSlotId() + " 请求00、02场景广告"+" size=" + wfSoList.size()+" unitId=" + adTypeInfo.getUnitId());
					
				}
				// Removing after the lookup hands the loaders below the remaining entries, e.g. a
				// list of 3 reaches them with 2.
				wfSoList.remove(0);
				slot.setWf_switch("1");
			}
			BLogger.e("UAD_LOG","线程"+ Thread.currentThread().getName()+":"+Thread.currentThread().getName()+"执行第1步。");
			BLogger.e("UAD_WF_LOG","请求瀑布流激励视频wfSoList.unitid= "+adTypeInfo.getUnitId() +" vadType"+adTypeInfo.getVideoAdType());
			RequestBuilder requestBuilder = new RequestBuilder();
			requestBuilder.finishedCounter = finishedCounter;
			requestBuilder.totalCounter = totalCounter;
			requestBuilder.useBarrier = useBarrier;
			requestBuilder.fullScreenListener = fullScreenListener;
			requestBuilder.rewardListener = rewardListener;
			// 为当前 slot 构建瀑布流请求
			WaterfallRequest wfRequest = requestBuilder.build();
			//全屏视频
			if("fs".equalsIgnoreCase(adTypeInfo.getVideoAdType())){
				BLogger.e("UAD_FULL_LOG", "请求瀑布流全屏视频 ");
				wfRequest.loader = new FullScreenLoader(slot,wfRequest, wfSoList, this.barrier,executor);
				WaterfallDispatcher.loadFullScreen(slot,wfRequest,adTypeInfo);
			}else if("drw".equalsIgnoreCase(adTypeInfo.getVideoAdType())){
				BLogger.e("UAD_FULL_LOG", "请求瀑布流全屏draw视频 ");
				wfRequest.loader = new FullScreenLoader(slot,wfRequest, wfSoList, this.barrier,executor);
				WaterfallDispatcher.loadFeed(slot,wfRequest,adTypeInfo);
			}else if("frw".equalsIgnoreCase(adTypeInfo.getVideoAdType())){
				BLogger.e("UAD_FEED_LOG", "请求瀑布流全屏feed视频 ");
				wfRequest.loader = new FullScreenLoader(slot,wfRequest, wfSoList, this.barrier,executor);
				WaterfallDispatcher.loadFeed(slot,wfRequest,adTypeInfo);
			}else if("srw".equalsIgnoreCase(adTypeInfo.getVideoAdType())){
				BLogger.e("UAD_SPLASH_LOG", "请求瀑布流全屏开屏视频 ");
				wfRequest.loader = new FullScreenLoader(slot,wfRequest, wfSoList, this.barrier,executor);
				WaterfallDispatcher.loadSplash(slot,wfRequest,adTypeInfo);
			}else{
				BLogger.e("UAD_WF_LOG", "请求瀑布流激励视频 ");
				wfRequest.loader = new RewardLoader(slot,wfRequest, wfSoList, this.barrier,executor);
				WaterfallDispatcher.loadReward(slot,wfRequest,adTypeInfo);
			}
			
			BLogger.e("UAD_WF_LOG","线程"+ Thread.currentThread().getName()+":"+slot.getSlotId()+"执行第2步。");
			
		} catch (Exception e) {
			// Only the message is logged, and neither listener hears of the failure.
			BLogger.e("UAD_LOG","fetchWfRewardVideoAd error:"+ e.getMessage());
		}
	}
}

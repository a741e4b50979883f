/*
 * Retries waterfall video caching for a slot, up to a per-slot limit. It reads the slot's So list
 * and stops unless the list is non-empty and its first entry has a non-empty si. It also stops if
 * retryRunning is set for slotId or retryCount has reached maxRetry. Otherwise it marks the retry
 * running, raises and stores the count, builds a fresh list and calls cacheWaterfallVideos. Both
 * load and error callbacks clear the flag, release the slot through AdCacheHelper and report to
 * notifyResult: the ad's wf sort on load, "-1" on error.
 */
package ad.cache.union;

import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cache.AdCacheHelper;

public final class WaterfallRetryTask implements Runnable{
	
	public final UnionAdCacheManager manager;
	public final UnionAdSlot slot;
	/**
	 * Keys retryRunning and retryCount, while slot.getSlotId() is used for the list lookup, the
	 * caches and notifyResult.
	 */
	public final long slotId;
	/**
	 * A retry is refused once the count reaches this, e.g. 2 lets runs set the count to 1 and 2,
	 * and a third sees 2 >= 2 and stops.
	 */
	public final int maxRetry;
	
	
	public WaterfallRetryTask(UnionAdCacheManager manager,UnionAdSlot slot,long slotId,int retry){
		this.manager = manager;
		this.slot = slot;
		this.slotId = slotId;
		this.maxRetry = retry;
	}
	
	@Override
	public final void run() {
		// 根据广告位id，获取unitid相关配置的集合
		final List<AdSetting.Data.As.Wf.So> wfSoList = WaterfallListUtils.getSoList(slot.getSlotId());
		boolean isUsable = wfSoList != null && wfSoList.size() != 0
				&& !TextUtils.isEmpty(wfSoList.get(0).getSi());
		if (!isUsable) return;
		String msgDebug = "";
		
		// The null checks keep the stored Boolean and Integer from being unboxed when a key maps
		// to null.
		if (UnionAdCacheManager.retryRunning.containsKey(slotId) &&  UnionAdCacheManager.retryRunning.get(slotId)!=null&& UnionAdCacheManager.retryRunning.get(slotId)) {
			msgDebug = "重试请求正在执行，return";
		} else if (UnionAdCacheManager.retryCount.containsKey(slotId)&&  UnionAdCacheManager.retryCount.get(slotId)!=null&& UnionAdCacheManager.retryCount.get(slotId) >= maxRetry) {
			
			msgDebug = slotId+"重试请求次数超过" + maxRetry + ", return";
		} else {
			// Set before the request starts, so later runs for this slotId return at the check
			// above until a callback clears it.
			UnionAdCacheManager.retryRunning.put(slotId, true);
			//重试次数
			if (!UnionAdCacheManager.retryCount.containsKey(slotId)) {
				UnionAdCacheManager.retryCount.put(slotId, 1);
			} else {
				UnionAdCacheManager.retryCount.put(slotId, UnionAdCacheManager.retryCount.get(slotId) + 1);
			}
			// A slot whose getRty_cn() is above 0 is what WaterfallCacheTask logs as the retry
			// scenario unless it is another AD.
			slot.setRty_cn(UnionAdCacheManager.retryCount.get(slotId));
			CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> wfList = WaterfallListUtils
					.buildWfList(slot.getSlotId(), wfSoList);
			
			// 构建重试用的瀑布流列表
			BLogger.d("UAD_WF_RETRY_LOG","重试 slotId=" + slot.getSlotId() + " 重试次数=" + UnionAdCacheManager.retryCount.get(slotId)
					+ " wfList.size= " + wfList.size() );
			
			UnionAdCacheManager.cacheWaterfallVideos(manager,wfList, slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
				
				@Override
				public void onLoad(UnionRewardVideoAd ad) {
					// The flag is cleared and the slot released first, so an exception in the
					// logging or cache lookup that follows still leaves both done.
					try {
						UnionAdCacheManager.retryRunning.put(slotId, false);
						
						AdCacheHelper.release(slot);
						BLogger.e("UAD_RETRY_LOG",Thread.currentThread().getName()+" 重试"
								+" slotId="+slot.getSlotId()
								+" 缓存激励视频成功"
								+ " cpm=" + ad.getCpm()
								+" wfSort=" + ad.getWfSort()
								+" unitId="+(ad.getAdInfo() == null ? null : ad.getAdInfo().unitId));
					
						BLogger.d("UAD_WF_RETRY_LOG","第" + UnionAdCacheManager.retryCount.get(slotId) + "次重试成功"
								+ " 瀑布流激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 "
								+ UnionAdCacheManager.rewardCache.get(slot.getSlotId()).size());
						// 通知本次重试的结果
						UnionAdCacheManager.notifyResult(manager,slot.getSlotId(), ad.getWfSort());
					} catch (final Exception e) {
						BLogger.e("UAD_WF_RETRY_LOG","第" + UnionAdCacheManager.retryCount.get(slotId) + "次重试 激励视频缓存异常: "+e.getMessage());
					}
				}
				
				@Override
				public void onError(int code, String message) {
					UnionAdCacheManager.retryRunning.put(slotId, false);
					BLogger.e("UAD_WF_RETRY_LOG",
							"slotId=" + slotId + " 第" + UnionAdCacheManager.retryCount.get(slotId)
							+ "次重试 缓存激励视频失败: " + message);
					AdCacheHelper.release(slot);
					// "-1" goes in place of a wf sort when the reward request fails.
					UnionAdCacheManager.notifyResult(manager,slot.getSlotId(), "-1");
				}
			},new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
				@Override
				public void onLoad(UnionFullScreenVideoAd ad) {
					try {
						UnionAdCacheManager.retryRunning.put(slotId, false);
						AdCacheHelper.release(slot);
						BLogger.e("UAD_WF_RETRY_LOG","第" + UnionAdCacheManager.retryCount.get(slotId) + "次重试 缓存全屏视频成功 cpm="+ad.getCpm());
						// Loaded full-screen ads are cached here: the first creates the list,
						// later ones are appended and the list is re-sorted with
						// FullComparatorSort.
						if (!UnionAdCacheManager.fullScreenCache.containsKey(slot.getSlotId())) {
							List<UnionFullScreenVideoAd> videoAds = new ArrayList<>();
							videoAds.add(ad);
							UnionAdCacheManager.fullScreenCache.put(slot.getSlotId(), videoAds);
						} else {
							// 广告加入缓存
							UnionAdCacheManager.fullScreenCache.get(slot.getSlotId()).add(ad);
							// 排序
							Collections.sort(UnionAdCacheManager.fullScreenCache.get(slot.getSlotId()), new FullComparatorSort());
						}
						
						BLogger.d("UAD_WF_RETRY_LOG","第" + UnionAdCacheManager.retryCount.get(slotId) + "次重试 瀑布流全屏视频缓存广告位 " + slot.getSlotId()
						+ " 缓存大小 " + UnionAdCacheManager.fullScreenCache.get(slot.getSlotId()).size());
						// 通知本次重试的结果
						UnionAdCacheManager.notifyResult(manager,slot.getSlotId(), ad.getWfSort());
						BLogger.d("UAD_WF_RETRY_LOG","第" + UnionAdCacheManager.retryCount.get(slotId) + "次重试 wfSoList.size= " + wfSoList.size());
					} catch (final Exception e) {
						BLogger.e("UAD_WF_RETRY_LOG","第" + UnionAdCacheManager.retryCount.get(slotId) + "次重试 全屏视频缓存异常: "+e.getMessage());
					}
				}
				
				@Override
				public void onError(int code, String message) {
					UnionAdCacheManager.retryRunning.put(slotId, false);
					BLogger.e("UAD_WF_RETRY_LOG","slotId=" + slotId + " 第" + UnionAdCacheManager.retryCount.get(slotId)
					+ "次重试 缓存全屏视频失败: " + message);
					AdCacheHelper.release(slot);
					UnionAdCacheManager.notifyResult(manager,slot.getSlotId(), "-1");
				}
			});
			// Returning skips the debug log below, which is written only when a check refused the
			// retry.
			return;
		}
		BLogger.d("UAD_WF_RETRY_LOG",msgDebug);
	}
}

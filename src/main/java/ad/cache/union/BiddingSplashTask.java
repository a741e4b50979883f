/*
 * Runs one bidding splash ad request and, whatever the result, counts it and lets the cache
 * manager carry on. The task clones the base slot and requests the bso entry at its index with the
 * given timeout. On load it appends the ad to the slot's bidding splash cache and re-sorts that
 * list. On load, error and timeout it increments finishedCounter and then calls loadSplashNext
 * with the new count. Tasks given the same counter add to one count out of totalCount.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class BiddingSplashTask implements Runnable{

	public final UnionAdSlot baseSlot;
	public final List<AdSetting.Data.As.Wf.Bso> bsoList;
	public final int index;
	/**
	 * Passed in, not created here, so every task built with the same instance adds to one count;
	 * loadSplashNext gets its value after each increment.
	 */
	public final AtomicInteger finishedCounter;
	public final UnionSplashAd.UnionSplashAdListener listener;
	/**
	 * Forwarded unchanged to loadSplashNext on every outcome, while timeout goes only to
	 * requestBiddingSplash.
	 */
	public final int totalCount;
	public final long timeout;
	public final UnionAdCacheManager manager;
	
	public BiddingSplashTask(UnionAdCacheManager manager,UnionAdSlot slot, List<AdSetting.Data.As.Wf.Bso> bsoList, int index,
						  AtomicInteger finishedCounter, UnionSplashAd.UnionSplashAdListener listener, int totalCount, long timeout){
			this.baseSlot = slot;
			this.bsoList = bsoList;
			this.index = index;
			this.finishedCounter = finishedCounter;
			this.listener = listener;
			this.totalCount = totalCount;
			this.timeout = timeout;
			this.manager = manager;
		}
		
		
		@Override
		public final void run() {
			try {
				// 每个任务使用独立的副本
				final UnionAdSlot slot = baseSlot.clone();
				
				// index must be inside bsoList; get otherwise throws, the catch below ends the
				// task, no callback runs and the counter is not incremented.
				UnionAdCacheManager.requestBiddingSplash(slot, bsoList.get(index), new UnionSplashAd.UnionSplashAdListener() {
					@Override
					public boolean isSupportZoomOut() {
						return false;
					}
					
					@Override
					public void onError(int code, String message) {
						// 无论成功失败都继续加载下一个
						finishedCounter.incrementAndGet();
						// Passes the count read after this increment, e.g. the third of five
						// finished requests sends 3 with totalCount 5.
						UnionAdCacheManager.loadSplashNext(manager,slot.getSlotId(), listener, totalCount, finishedCounter.get());
					}
					
					
					
					@Override
					public void onLoad(UnionSplashAd ad) {
						finishedCounter.incrementAndGet();
						
						// The first ad for a slot id creates its list; later ads are appended to
						// the list already stored.
						if (!UnionAdCacheManager.biddingSplashCache.containsKey(slot.getSlotId())) {
							List<UnionSplashAd> ads = new ArrayList<>();
							ads.add(ad);
							UnionAdCacheManager.biddingSplashCache.put(slot.getSlotId(), ads);
						} else {
							UnionAdCacheManager.biddingSplashCache.get(slot.getSlotId()).add(ad);
						}
						// Sorting after every insert keeps the whole cached list in ComparatorSort
						// order, not just the part added so far.
						Collections.sort(UnionAdCacheManager.biddingSplashCache.get(slot.getSlotId()), new ComparatorSort());
						
						BLogger.d("UAD_LOG",  "缓存开屏bidding广告成功 size = " +
								UnionAdCacheManager.biddingSplashCache.get(slot.getSlotId()).size()+" 当前缓存ad="+ad.getAdInfo().toString());
						
						// 计数后继续加载下一个
						UnionAdCacheManager.loadSplashNext(manager,slot.getSlotId(), listener, totalCount, finishedCounter.get());
					}
					
					@Override
					public void onTimeout() {
							BLogger.d("UAD_LOG","开屏bidding广告超时 unitId:" + slot.getUnitId());
							finishedCounter.incrementAndGet();
							
							// 超时同样继续加载下一个
							UnionAdCacheManager.loadSplashNext(manager,slot.getSlotId(), listener, totalCount, finishedCounter.get());
					}
					
					
					@Override
					public void onZoomOut() {
						
					}
				}, timeout);
			} catch (Exception e) {
				// 忽略异常
			}
		}
}

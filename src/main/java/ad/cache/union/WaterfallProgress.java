/*
 * Counts its own runs for one slot, logs each run against totalTasks, and logs a completion line
 * when the count equals totalTasks.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;

public final class WaterfallProgress implements Runnable{
	
	public int completedCount;
	public final int totalTasks;
	public final UnionAdSlot slot;
	public final UnionAdCacheManager manager;
	
	public WaterfallProgress(UnionAdCacheManager manager,UnionAdSlot slot, int totalTasks){
		this.manager = manager;
		this.slot = slot;
		this.totalTasks = totalTasks;
	}
	
	@Override
	public final void run() {
		// 增加完成计数，并记录日志
		completedCount++;
		BLogger.e("UAD_WF_LOG",Thread.currentThread().getName()+" "+slot.getSlotId() + " 完成" + completedCount + "次任务 总任务：" + totalTasks);
		
		// 检查是否所有任务都已完成
		if (completedCount == totalTasks) {
			BLogger.d("UAD_WF_LOG", "整套瀑布流执行完毕");
		}
	}
}

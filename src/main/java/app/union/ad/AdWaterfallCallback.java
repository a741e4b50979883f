package app.union.ad;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A waterfall that the network loaders continue when a load fails: the next entry (loadNext), or
 * a direct "__sdk__<net>" fill (loadAd) once it is exhausted.
 */
public interface AdWaterfallCallback {

    void loadAd(String id, String unitId);

    boolean isExhausted();

    void loadNext(String errorMsg);

    void onRewardVerify(List<String> unitIds, UnionRewardVideoAd unionRewardVideoAd);

    void onResult(Object result);

    boolean handleError(int code, String message);

    void onAdClosed();

    void onAdSkip(String unitId);
}

/*
 * Binds each ad slot to a built-in unit ID, a lookup key and an ad type, and resolves slots from
 * either string. getAdsBean reads the table that AdDataSync stored under "ad_data" and returns the
 * entry named by a key. Because enum constants are single shared instances, the setters change a
 * slot for every caller for the rest of the process.
 */
package app.ads2;

import static com.solrenia.seach.util.ads.AdMobManager.TYPE_INTERSTITIAL;
import static com.solrenia.seach.util.ads.AdMobManager.TYPE_NATIVE;
import static com.solrenia.seach.util.ads.AdMobManager.TYPE_OPEN;
import static com.solrenia.seach.util.ads.AdMobManager.TYPE_REWARDED;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.solrenia.seach.model.ads.bean.AdsBaseBean;
import com.solrenia.seach.model.ads.bean.AdsBean;

import java.util.List;

import prefs.PrefsHelper;

public enum AdUnitPlacement {

    /**
     * Each key is the name compared against entry names in the stored table and by getEnumForKey;
     * keys and unit IDs are distinct across constants, so lookups find at most one slot.
     */
    NATIVE_MAIN("ca-app-pub-0000000000000000/0000000001", "mainNative", TYPE_NATIVE),
    NATIVE_SCAN("ca-app-pub-0000000000000000/0000000002", "scanNative", TYPE_NATIVE),
    NATIVE_PRIVACY("ca-app-pub-0000000000000000/0000000003", "privacyNative", TYPE_NATIVE),

    INTERSTITIAL_PHOTO("ca-app-pub-0000000000000000/0000000004", "photoInsert", TYPE_INTERSTITIAL),
    INTERSTITIAL_PHOTO_1("ca-app-pub-0000000000000000/0000000005", "photoInsert_1", TYPE_INTERSTITIAL),
    INTERSTITIAL_PHOTO_2("ca-app-pub-0000000000000000/0000000006", "photoInsert_2", TYPE_INTERSTITIAL),
    INTERSTITIAL_RESTORE("ca-app-pub-0000000000000000/0000000007", "restoreInsert", TYPE_INTERSTITIAL),
    INTERSTITIAL_RESTORE_1("ca-app-pub-0000000000000000/0000000008", "restoreInsert_1", TYPE_INTERSTITIAL),
    INTERSTITIAL_RESTORE_2("ca-app-pub-0000000000000000/0000000009", "restoreInsert_2", TYPE_INTERSTITIAL),
    INTERSTITIAL_OPEN("ca-app-pub-0000000000000000/0000000010", "openInsert", TYPE_INTERSTITIAL),
    INTERSTITIAL_OPEN_1("ca-app-pub-0000000000000000/0000000011", "openInsert_1", TYPE_INTERSTITIAL),
    INTERSTITIAL_OPEN_2("ca-app-pub-0000000000000000/0000000012", "openInsert_2", TYPE_INTERSTITIAL),
    INTERSTITIAL_OPEN_BIN("ca-app-pub-0000000000000000/0000000013", "openBinInsert", TYPE_INTERSTITIAL),
    INTERSTITIAL_BIN_FILE("ca-app-pub-0000000000000000/0000000014", "binFileInsert", TYPE_INTERSTITIAL),
    INTERSTITIAL_VIEW("ca-app-pub-0000000000000000/0000000015", "viewInsert", TYPE_INTERSTITIAL),
    INTERSTITIAL_VIEW_1("ca-app-pub-0000000000000000/0000000016", "viewInsert_1", TYPE_INTERSTITIAL),
    INTERSTITIAL_VIEW_2("ca-app-pub-0000000000000000/0000000017", "viewInsert_2", TYPE_INTERSTITIAL),
    INTERSTITIAL_PRIVACY("ca-app-pub-0000000000000000/0000000018", "privacyInsert", TYPE_INTERSTITIAL),

    OPEN_INTERSTITIAL("ca-app-pub-0000000000000000/0000000019", "openOpen", TYPE_OPEN),

    REWARDED_SPEED("ca-app-pub-0000000000000000/0000000020", "speedRewarded", TYPE_REWARDED),
    REWARDED_RESTORE("ca-app-pub-0000000000000000/0000000021", "restoreRewarded", TYPE_REWARDED),
    REWARDED_PRIVACY("ca-app-pub-0000000000000000/0000000022", "privacyRewarded", TYPE_REWARDED),

    ;


    /**
     * Mutable through setAdUnitId, unlike typical enum state; getEnum and getKeyForUnitId compare
     * against the current value.
     */
    private String adUnitId; // 广告位ID
    private String key;
    private int type; // 广告类型：1、原生。2、插页式。3、开屏。4、激励

    AdUnitPlacement(String adUnitId, String key, int type) {
        this.adUnitId = adUnitId;
        this.key = key;
        this.type = type;
    }

    /**
     * Reads the table saved under "ad_data" and builds an AdsBean from the first entry whose name
     * equals key exactly (case-sensitive). Returns null if nothing is stored, the table has no
     * entries, no name matches, or a JsonSyntaxException is thrown while reading it.
     */
    public static AdsBean getAdsBean(String key) {
        // 读取SP中的广告位对照表
        String adData = PrefsHelper.get("ad_data");
        // With nothing stored, parsing is skipped and the method falls through to null.
        if (adData != null) {
            // Malformed JSON is caught and treated like a missing table, so callers only ever see
            // null for any parse failure.
            try {
                AdsBaseBean adsBean = fromJson(adData, AdsBaseBean.class);
                // An empty entry list is treated like no match.
                if (adsBean != null && !adsBean.getAd_insert().isEmpty()) {
                   List<AdsBaseBean.Ad_insert> ad_insertList = adsBean.getAd_insert();
                   for (AdsBaseBean.Ad_insert  insert: ad_insertList) {
                        // The first entry with an exactly equal name wins; later duplicates are
                        // never reached.
                        if(insert.getName().equals(key)){
                            return new AdsBean(insert.getId(),insert.getName(),insert.getStyle());
                        }
                   }
                }
            }catch (JsonSyntaxException e){
            }
        }
        return null;
    }

    /**
     * A null string returns null without calling GsonUtils.fromJson.
     */
    public static <T> T fromJson(String jsonStr, Class<T> type) {
        if (jsonStr != null) {
            return GsonUtils.fromJson(jsonStr,type);
        }
        return null;
    }

    /**
     * Scans every constant's current unit ID; after setAdUnitId the old ID no longer resolves, and
     * an unknown or null ID yields null.
     */
    public static AdUnitPlacement getEnum(String adUnitId) {
        AdUnitPlacement[] adUnitPlacements = AdUnitPlacement.values();
        for (AdUnitPlacement adUnitPlacement : adUnitPlacements) {
            if (adUnitPlacement.adUnitId.equals(adUnitId)) {
                return adUnitPlacement;
            }
        }
        return null;
    }

    /**
     * Same linear scan by key; a null or unknown key yields null.
     */
    public static AdUnitPlacement getEnumForKey(String key) {
        AdUnitPlacement[] adUnitPlacements = AdUnitPlacement.values();
        for (AdUnitPlacement adUnitPlacement : adUnitPlacements) {
            if (adUnitPlacement.key.equals(key)) {
                return adUnitPlacement;
            }
        }
        return null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Instance method whose result does not depend on this constant; it scans all slots and
     * returns an empty string, not null, when no unit ID matches.
     */
    public String getKeyForUnitId(String unitId) {
        AdUnitPlacement[] adUnitPlacements = AdUnitPlacement.values();
        for (AdUnitPlacement adUnitPlacement : adUnitPlacements) {
            if (adUnitPlacement.adUnitId.equals(unitId)) {
                return adUnitPlacement.key;
            }
        }
        return "";
    }


    public int getType() {
        return type;
    }

}

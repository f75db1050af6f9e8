/*
 * Keeps the app's endpoint strings and a few flags as static fields. Class loading reads the
 * environment URLs, the HTTP key, report names, the test flag and the app name from resources, and
 * builds file paths under the storage root. applyServerConfig later replaces the base, pay, share,
 * push and report hosts from a server config, resets the domain set and rebuilds the page URLs
 * from those hosts. The rebuilt URLs keep markers such as #lang#, #TOKEN#, #ID# and #RID# and
 * positional specifiers such as %1$s. Page and icon URLs depend on baseUrl, so they are only
 * meaningful after applyServerConfig has run; locale helpers turn the current language into a
 * language-country pair.
 */
package unnamed;

import android.text.TextUtils;

import com.torlarex.wpty.WastorApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class WastorConstants {
    /**
     * Domain names received from the server config.
     */
    public static final HashSet usedSet;

    /**
     * Both paths are fixed at class load as files under the storage root.
     */
    public static final String waveFilePath;
    public static final String lrcFilePath;
    public static final String capricornus;
    public static String crashReportAppId;
    public static String reportSingleDataEnvUrl;
    public static String saServerUrl;
    /**
     * Read once from a boolean resource at class load; unlike the URL fields, it never changes
     * afterwards.
     */
    public static final boolean testBuild;
    public static final String appName;
    public static String reservedValue;
    public static String currentEnvUrl;
    public static String appEnvUrl;
    public static String appEnvUrlTest;
    public static String httpPrivateKey;
    public static String reportDataAppName;



    /**
     * Set from the server config's googleFcmPushId in applyServerConfig.
     */
    public static long sessionId;
    public static String shareGameUrl;
    public static String bidUrl;

    public static String deleteAccountUrl;

    public static String inviteActivityUrl;

    public static String roomGroupRuleUrl;
    public static String vipScoreRankUrl;
    public static String roomScoreRankUrl;
    public static String memberManagementUrl;
    public static String experienceRecordUrl;
    public static String giftAnnouncementUrl;
    public static String agentUrl;
    public static String superAgentUrl;
    public static String unionUrl;// 公会中心
    public static String bdCenterUrl;
    public static String coinsMerchantUrl;
    public static String magicBoxUrl;

    public static String familyAnnouncementUrl;// 公会公告

    public static String familyUserListUrl;// 公会列表

    public static String pushLocateReportUrl;

    public static String pushClickReportUrl;// 点击上报

    public static String pushRevReportUrl;// 推送到达上报

    public static String reportUrl;

    public static String taskUrl;

    public static String mobiCheckerUrl;
    public static String privacyUrl;// 隐私政策相关
    public static String supportUrl;// 帮助相关
    public static String serviceUrl;
    public static String reportSingleUrl;

    public static String orderUrl;

    public static String receiptUrl;

    public static String productListUrl;

    public static String payUrl;


    public static String shareBottleUrl;

    public static String shareRoomUrl;// 分享房间
    public static String familyMonthlyListUrl;
    public static String giftTipsUrl;
    public static String hallOfFameUrl;
    public static String giftRecordsUrl;
    public static String roomPartyUrl;
    public static String familyTreasuryUrl;
    public static String luckyBoxUrl;
    public static String nobleUrl;
    public static String guardRuleUrl;
    public static String makeFriendsExplainUrl;
    public static String myPropsUrl;
    public static String strangeFateUrl;
    public static String cpCreateActUrl;
    public static String cpLvEquityUrl;
    public static String cpAnniversaryUrl;
    public static String cpAnniversaryRuleUrl;
    public static String cpAnniversaryTaskUrl;
    public static String anchorDataUrl;
    public static String anchorUrl;
    public static String wealthGradeUrl;
    public static String announcementUrl;
    public static String customMadeGiftRuleUrl;
    public static String rankPrizeCloseUrl;
    public static String rankPrizeUrl;
    public static String baseUrl;

    public static String payBaseUrl;
    public static String pushBaseUrl;
    public static String reportBaseUrl;
    public static String shareBaseUrl;

    public static String apiPhpUrl;
    public static String indexPhpUrl;

    public static String familyRankUrl;
    public static String FAMILY_RECORDS_URL;
    public static String cpRankUrl;
    public static String cpDailyTaskUrl;
    public static String integralRuleUrl;
    public static String upgradeTaskUrl;
    public static String rewardUrl;
    public static String KROOM_NOTICE_URL;
    public static String SYSTEM_MSG_URL;
    public static String OFFICIAL_MSG_URL;
    public static String NO_FLOATING_PAGE_URL;
    public static String NO_FLOATING_WEB_URL;
    public static final String MONITOR_CATEGORY = "app";
    public static final String MONITOR_SUB_CATEGORY = "login";
    /**
     * Static initializers run in textual order, so this is computed before the static block below;
     * a storage root of /sdcard gives /sdcard/decoder_cache.
     */
    public static final String decoderCachePath = FileStorageUtil.getStorageRoot() + "/decoder_cache";
    public static boolean offlinePushDisabled;
    /**
     * The push token, written on login and by the messaging service.
     */
    public static String deviceToken;

    static {
        // Created first in the static block because applyServerConfig clears and fills it and
        // needs it non-null.
        usedSet = new HashSet();

        CrashReporter.getVersionName(WastorApplication.getInstance());

        // The trailing slash separates the root from the file names joined to it below.
        String appLogsDir = FileStorageUtil.getStorageRoot() + "/";

        waveFilePath = CommonUtils.concat(appLogsDir, "wastor_rdvideo_dec.wave");
        lrcFilePath = CommonUtils.concat(appLogsDir, "wastor_rdvideo_dec.lrc");
        // capricornus and appName come from string resources; appName is later appended to the
        // share URLs.
        capricornus = ResourceUtils.getString(com.miller.parties.R.string.wastor_capricornus);
        // Each field gets a default before the resource lookups, so it keeps that value if its
        // lookup in the tolerant block below is skipped or fails.
        crashReportAppId = "YOUR_CRASHREPORT_APP_ID";
        reportSingleDataEnvUrl = "";
        saServerUrl = "";
        testBuild = WastorApplication.getInstance().getResources().getBoolean(com.miller.parties.R.bool.wastor_test);
        appName = ResourceUtils.getString(com.miller.parties.R.string.app);
        reservedValue = "";
        apiPhpUrl = "";
        currentEnvUrl = "";
        appEnvUrl = "";
        appEnvUrlTest = "";
        httpPrivateKey = "";
        reportDataAppName = "";
        customMadeGiftRuleUrl = "";
        // These lookups are required. A failure is rethrown, which aborts class initialization,
        // and any later use of WastorConstants then fails as well.
        try {
            appEnvUrl = ResourceUtils.getString(com.miller.parties.R.string.wastor_env_url);
            appEnvUrlTest = ResourceUtils.getString(com.miller.parties.R.string.wastor_env_url_test);
            // The app starts on the production environment URL; appEnvUrlTest is only loaded here,
            // not selected.
            currentEnvUrl = appEnvUrl;
            httpPrivateKey = ResourceUtils.getString(com.miller.parties.R.string.wastor_http_private_key);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        // Optional lookups. Any failure is swallowed and the remaining lookups in the block are
        // skipped, so a failure on the first one leaves all three at their defaults.
        try {
            reportDataAppName = ResourceUtils.getString(com.miller.parties.R.string.wastor_report_data_app_name);
            crashReportAppId = ResourceUtils.getString(com.miller.parties.R.string.wastor_crashreport_app_id);
            reportSingleDataEnvUrl = ResourceUtils.getString(com.miller.parties.R.string.wastor_url_report_single);
        } catch (Throwable ignored) {
        }
        // Logging is wrapped so that a logging failure cannot break class initialization.
        try {
            AppLog.log("WastorConstants", "CRASHREPORT_APP_ID =" + crashReportAppId);
            AppLog.log("WastorConstants", "APP_ENV_URL =" + appEnvUrl);
            AppLog.log("WastorConstants", "APP_ENV_URL_TEST =" + appEnvUrlTest);
            AppLog.log("WastorConstants", "report_single_data_env_url =" + reportSingleDataEnvUrl);
            AppLog.log("WastorConstants", "sa_server_url =" + saServerUrl);
            AppLog.log("WastorConstants", "REPORT_DATA_APP_NAME =" + reportDataAppName);
        } catch (Throwable e) {
        }
    }

    /** The server's icon of a noble level; null for no noble level. */
    public static String nobleIconUrl(int nobleLevel) {
        // Level 3 gives baseUrl + /images/noble/noble_3.png; zero or a negative level gives null.
        return nobleLevel <= 0 ? null : baseUrl + "/images/noble/noble_" + nobleLevel + ".png";
    }

    /** The server's icon of a CP level; null for no level. */
    public static String cpLevelIconUrl(int level) {
        // Level 2 gives baseUrl + /images/cp/cp_level_2.png; zero or below gives null.
        return level <= 0 ? null : baseUrl + "/images/cp/cp_level_" + level + ".png";
    }

    /**
     * Builds language + "-" + toCountryCode(language), where a non-empty tag from
     * EnvConfig.resolveDeviceId(true) overrides the system locale. A language of zh yields zh-cn,
     * while one with no mapping, such as fr, yields fr- with an empty suffix. Any exception is
     * printed, and the result is then an empty string.
     */
    public static String currentLocaleTag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            Locale systemLocale = LocaleUtils.getCurrentLocale();
            String languageTag = EnvConfig.resolveDeviceId(true);
            Locale targetLocale;
            if (StringFormatter.isEmpty(languageTag)) {
                targetLocale = systemLocale;
            } else {
                targetLocale = Locale.forLanguageTag(languageTag);
            }
            String language = LocaleUtils.getLanguage(targetLocale);

            String result = toCountryCode(language);

            return language + "-" + result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * serverConfig must be non-null, since it is dereferenced on the first line. The hosts are
     * assigned before any derived URL because each derived URL is built by concatenating one of
     * them, and calling this again rebuilds all of those URLs from the new config.
     */
    public static void applyServerConfig(AppConfig serverConfig) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        sessionId = serverConfig.googleFcmPushId;

        baseUrl = serverConfig.rulesUrl;
        shareBaseUrl = serverConfig.shareUrl;
        saServerUrl = serverConfig.sensorsUrl;
        payBaseUrl = serverConfig.payUrl;
        pushBaseUrl = serverConfig.pushUrl;
        reportBaseUrl = serverConfig.reportUrl;
        String domainName = serverConfig.domainName;
        usedSet.clear();
        List<String> domainNames = serverConfig.domainNames;
        if (domainNames != null) {
            usedSet.addAll(domainNames);
        }
        // TextUtils.isEmpty treats a null and an empty domainName alike, so neither is added.
        if (!TextUtils.isEmpty(serverConfig.domainName)) {
            usedSet.add(serverConfig.domainName);
        }
        indexPhpUrl = baseUrl + "/index.php";
        apiPhpUrl = baseUrl + "/api.php";

        // Ends with countryCode= so a code can be appended; the #TOKEN#, #ID# and #lang# markers
        // stay literal in the stored string.
        payUrl = payBaseUrl + "/newpay/index.html?token=#TOKEN#&uid=#ID#&lang=#lang#&countryCode=";
        productListUrl = payBaseUrl + "/googleplay/productList.php";
        receiptUrl = payBaseUrl + "/googleplay/getReceipt.php";
        // Ends with ? so a query string can be appended directly.
        orderUrl = payBaseUrl + "/googleplay/getOrder.php?";

        // Share links use #UID# rather than #ID# and end with the app name read at class load;
        // shareBottleUrl instead ends with usid= so an id can be appended.
        shareRoomUrl = shareBaseUrl + "/share_room/index.php?rid=#RID#&uid=#UID#&app=" + appName;
        shareBottleUrl = shareBaseUrl + "/share_bottle/index.php?app=" + appName + "&usid=";

        reportSingleUrl = reportBaseUrl + "/api/v1/report/single";

        pushRevReportUrl = pushBaseUrl + "/pushmessage/revReport";
        pushClickReportUrl = pushBaseUrl + "/pushmessage/clickReport";
        pushLocateReportUrl = pushBaseUrl + "/pushmessage/locateReport";


        // The service and privacy pages use fixed hosts and ignore the server config.
        serviceUrl = "https://service.app-host.example/service_app_sample/index.html?lang=#lang#";
        supportUrl = baseUrl + "/html/support/index.php?lang=#lang#";
        privacyUrl = "https://service.app-host.example/privacy_app_sample/index.html?lang=#lang#";
        reportUrl = baseUrl + "/html/report/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#&touid=";
        announcementUrl = baseUrl + "/html/announcement/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#&app=" + appName;

        taskUrl = baseUrl + "/html/task/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        wealthGradeUrl = baseUrl + "/html/wealth_grade/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        anchorUrl = baseUrl + "/html/anchor/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        anchorDataUrl = baseUrl + "/html/anchorData/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        // Positional specifiers are filled by String.format: formatting with eg, 1 and 42 gives
        // countryCode=eg&isFull=1&rid=42, while the # markers stay.
        rankPrizeUrl = baseUrl + "/html/rank_prize/index.html?lang=#lang#&uid=#ID#&token=#TOKEN#&countryCode=%1$s&isFull=%2$s&rid=%3$s";
        rankPrizeCloseUrl = baseUrl + "/html/rank_prize_close/index.html?lang=#lang#&uid=#ID#&token=#TOKEN#&dateType=%1$s";

        // The bundleId query value is this app's package name.
        mobiCheckerUrl = baseUrl + "/html/mobiChecker/index.php?bundleId=" + WastorApplication.getInstance().getPackageName() + "&lang=#lang#";

        // The page's hash route follows the #ID# marker, so replacing #ID# with 7 leaves
        // uid=7#/task.
        cpAnniversaryTaskUrl = baseUrl + "/html/cpAnniversary/index.html?lang=#lang#&token=#TOKEN#&uid=#ID##/task";
        cpAnniversaryRuleUrl = baseUrl + "/html/cpAnniversary/index.html?lang=#lang#&token=#TOKEN#&uid=#ID##/rule";
        cpAnniversaryUrl = baseUrl + "/html/cpAnniversary/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        cpLvEquityUrl = baseUrl + "/html/cpAnniversary/index.html?lang=#lang#&token=#TOKEN#&uid=#ID##/lvEquity";
        cpCreateActUrl = baseUrl + "/html/cpAnniversary/index.html?lang=#lang#&token=#TOKEN#&uid=#ID##/creatAct";

        magicBoxUrl = baseUrl + "/html/magicBox/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#&rid=#RID#";
        strangeFateUrl = baseUrl + "/html/strangeFate/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#&rid=#RID#";
        myPropsUrl = baseUrl + "/html/myProps/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        makeFriendsExplainUrl = baseUrl + "/html/makeFriends_explain/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#&rid=#RID#";

        guardRuleUrl = baseUrl + "/html/rank/guard_rule.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        nobleUrl = baseUrl + "/html/noble/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        luckyBoxUrl = baseUrl + "/html/luckyBox/index.html?uid=#ID#&lang=#lang#&token=#TOKEN#";
        // Ends with an empty fid= parameter so an id can be appended, as familyUserListUrl does
        // with type=.
        familyTreasuryUrl = baseUrl + "/html/familyTreasury/index.html?uid=#ID#&lang=#lang#&token=#TOKEN#&fid=";
        roomPartyUrl = baseUrl + "/html/roomParty/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#&rid=#RID#";
        giftRecordsUrl = baseUrl + "/html/giftRecords/index.html?token=#TOKEN#&uid=#ID#&lang=#lang#";
        hallOfFameUrl = baseUrl + "/html/hallOfFame/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        giftTipsUrl = baseUrl + "/html/giftTips/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        familyMonthlyListUrl = baseUrl + "/html/familyMonthlyList/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        familyUserListUrl = baseUrl + "/html/familyUserList/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#&type=";

        familyAnnouncementUrl = baseUrl + "/html/announcementFamily/index.html?uid=#ID#&lang=#lang#&token=#TOKEN#";

        coinsMerchantUrl = baseUrl + "/html/coinsMerchant/index.html?uid=#ID#&lang=#lang#&token=#TOKEN#";
        bdCenterUrl = baseUrl + "/html/bdCenter/index.html?uid=#ID#&lang=#lang#&token=#TOKEN#";
        superAgentUrl = baseUrl + "/html/superAgent/index.html?uid=#ID#&lang=#lang#&token=#TOKEN#";
        unionUrl = baseUrl + "/html/union/index.html?uid=#ID#&lang=#lang#&token=#TOKEN#";
        // Unlike its neighbours, agentUrl is built on payBaseUrl, like the payment URLs above.
        agentUrl = payBaseUrl + "/newpay/agent.html?uid=#ID#&lang=#lang#&token=#TOKEN#";

        giftAnnouncementUrl = baseUrl + "/html/announcementGift/index.html?uid=#ID#&lang=#lang#&token=#TOKEN#";
        experienceRecordUrl = baseUrl + "/html/personalExperienceRecord/index.html?uid=#ID#&lang=#lang#&token=#TOKEN#";
        // Here %1$s fills fid; in the next three URLs it fills type or initNum via String.format.
        memberManagementUrl = baseUrl
                + "/html/memberManagementRecords/index.html?fid=%1$s&lang=#lang#&token=#TOKEN#&uid=#ID#";
        roomScoreRankUrl = baseUrl
                + "/html/roomScoreRank/index.html?type=%1$s&lang=#lang#&token=#TOKEN#&uid=#ID#&rid=#RID#";
        vipScoreRankUrl = baseUrl
                + "/html/vipScoreRank/index.html?type=%1$s&lang=#lang#&token=#TOKEN#&uid=#ID#&rid=#RID#";
        roomGroupRuleUrl = baseUrl
                + "/html/roomGroupRule/index.html?initNum=%1$s&lang=#lang#&token=#TOKEN#&uid=#ID#&rid=#RID#";
        inviteActivityUrl = baseUrl + "/html/inviteActivity/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        /**
         * 账户注销
         */
        deleteAccountUrl = baseUrl + "/html/deleteAccount/index.html?lang=#lang#&token=#TOKEN#&uid=#ID##/delete";

        bidUrl = baseUrl + "/html/bid/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";

        customMadeGiftRuleUrl = baseUrl + "/html/customMadeGIftRule/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";

        // Uses #UID# and #GAME_ID# markers and takes its path under /html/shareGame/ludo on
        // baseUrl.
        shareGameUrl = baseUrl + "/html/shareGame/ludo/index.php?rid=#RID#&uid=#UID#&app=" + appName + "&gameId=#GAME_ID#&lang=#lang#";
        familyRankUrl = baseUrl + "/html/familyRank/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        FAMILY_RECORDS_URL = baseUrl + "/html/familyRecords/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        cpRankUrl = baseUrl + "/html/cpRank/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        cpDailyTaskUrl = baseUrl + "/html/cpDailyTask/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        integralRuleUrl = baseUrl + "/html/integralRule/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        upgradeTaskUrl = baseUrl + "/html/upgradeTask/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        rewardUrl = baseUrl + "/html/reward/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        KROOM_NOTICE_URL = baseUrl + "/html/kroomNotice/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        SYSTEM_MSG_URL = baseUrl + "/html/systemMsg/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        OFFICIAL_MSG_URL = baseUrl + "/html/officialMsg/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        NO_FLOATING_PAGE_URL = baseUrl + "/html/noFloatingPage/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
        NO_FLOATING_WEB_URL = baseUrl + "/html/noFloatingWeb/index.html?lang=#lang#&token=#TOKEN#&uid=#ID#";
    }

    public static boolean isRtl() {
        return StringFormatter.isRtl();
    }

    /**
     * Returns the same language-country string as currentLocaleTag, such as zh-cn.
     */
    public static String getLang() {
        return currentLocaleTag();
    }

    public static boolean isTestMode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return StringFormatter.isTestMode();
    }

    /**
     * Compares ignoring case and returns a lowercase code, or an empty string for null, empty or
     * unmapped input. Both in and id, the two codes for Indonesian, map to id, while hi maps to
     * in, so HI gives in; es gives la and pt gives br.
     */
    public static String toCountryCode(String languageTag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (StringFormatter.isEmpty(languageTag)) {
            return "";
        }
        if (languageTag.equalsIgnoreCase("zh")) {
            return "cn";
        }
        if (languageTag.equalsIgnoreCase("vi")) {
            return "vn";
        }
        if (languageTag.equalsIgnoreCase("in") || languageTag.equalsIgnoreCase("id")) {
            return "id";
        }
        if (languageTag.equalsIgnoreCase("ar")) {
            return "ar";
        }
        if (languageTag.equalsIgnoreCase("en")) {
            return "en";
        }
        if (languageTag.equalsIgnoreCase("tr")) {
            return "tr";
        }
        if (languageTag.equalsIgnoreCase("bn")) {
            return "bd";
        }
        if (languageTag.equalsIgnoreCase("th")) {
            return "th";
        }
        if (languageTag.equalsIgnoreCase("hi")) {
            return "in";
        }
        if (languageTag.equalsIgnoreCase("ur")) {
            return "pk";
        }
        if (languageTag.equalsIgnoreCase("es")) {
            return "la";
        }
        if (languageTag.equalsIgnoreCase("pt")) {
            return "br";
        }
        return "";
    }


    /**
     * ratioToLong, size and setSessionId only shift MillerParty.millerSign; the first two return
     * fixed values whatever their arguments.
     */
    @O20OptimizationData
    public long ratioToLong(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setSessionId(long id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * These instance fields are transient, so Java serialization skips them.
     */
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient long timeoutMillis;
}

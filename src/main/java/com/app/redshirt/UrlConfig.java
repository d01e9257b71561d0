package com.app.redshirt;

import com.app.redshirt.model.UrlModel;

/**
 * The business server's addresses and the app's shared flags. The server's root comes from the
 * system property "redshirt.server" (default http://127.0.0.1:8080/); each endpoint is served at
 * "api/" plus its field name without "Url" (appLoginUrl at "api/appLogin"), and web pages under
 * "site/".
 */
public class UrlConfig {

    private static final String SERVER = System.getProperty("redshirt.server", "http://127.0.0.1:8080/");

    /** Ends with "/": callers append "data/verify?…". */
    public static String apiBaseUrl = SERVER + "api/";
    /** Ends with "/": most callers append "app/…"; the few that append "/app/…" give a "//" that the server reads as one "/". */
    public static String siteBaseUrl = SERVER + "site/";
    /** WeChat's OAuth token exchange; with the server setting given, the stand-in answers it there. */
    public static String weChatOauthUrl = System.getProperty("redshirt.server") == null
            ? "https://api.weixin.qq.com/sns/oauth2/access_token" : SERVER + "wechat/sns/oauth2/access_token";

    /** Set when a list should reload: by the tab host on start and by the push receivers. */
    public static boolean readyFlag = false;
    public static boolean reloadFlag = false;
    /** Set while the update check runs, cleared when it ends. */
    public static boolean pendingSyncFlag = false;
    /** When false, the tab host binds the home tips service on start. */
    public static boolean skipSplashFlag = false;
    /** When true, the tab host swallows one Back press while a page loads. */
    public static boolean isLoadingFlag = false;
    /** Preference key of the current tab ("0" to "4"). */
    public static final String currentPageKey = "current_page";

    public static UrlModel FINISH_ORDER_BY_CODE = new UrlModel(apiBaseUrl + "finishOrderByCode", "1.0");
    public static String GET_FINISH_CODE = apiBaseUrl + "getFinishCode";
    public static String QUERY_AMOUNT = apiBaseUrl + "queryAmount";
    public static String UPLOAD_IMAGE = apiBaseUrl + "uploadImage";
    public static String UPLOAD_IMAGES = apiBaseUrl + "uploadImages";
    public static String addWorkOrderUrl = apiBaseUrl + "addWorkOrder";
    public static String appBindingWeChatUrl = apiBaseUrl + "appBindingWeChat";
    public static String appLoginOutUrl = apiBaseUrl + "appLoginOut";
    public static String appLoginUrl = apiBaseUrl + "appLogin";
    public static String appRegisterUrl = apiBaseUrl + "appRegister";
    public static String batchUploadImgUrl = apiBaseUrl + "batchUploadImg";
    public static String cancellationUrl = apiBaseUrl + "cancellation";
    public static String checkAppUpdateUrl = apiBaseUrl + "checkAppUpdate";
    public static String checkEntreOrderInfoUrl = apiBaseUrl + "checkEntreOrderInfo";
    public static String checkMyRedBeantailUrl = apiBaseUrl + "checkMyRedBeantail";
    public static String checkMyWalletUrl = apiBaseUrl + "checkMyWallet";
    public static String checkShopInfoAuthUrl = apiBaseUrl + "checkShopInfoAuth";
    public static String confirmComplainUrl = apiBaseUrl + "confirmComplain";
    public static String customerSayUrl = apiBaseUrl + "customerSay";
    public static String dispatchRecordUrl = apiBaseUrl + "dispatchRecord";
    public static String findAppOrderWorkPageListUrl = apiBaseUrl + "findAppOrderWorkPageList";
    public static String findAppealDetailUrl = apiBaseUrl + "findAppealDetail";
    public static String findBankNameUrl = apiBaseUrl + "findBankName";
    public static String findChatRecordByPageUrl = apiBaseUrl + "findChatRecordByPage";
    public static String findChatRecordCountByOrderNoUrl = apiBaseUrl + "findChatRecordCountByOrderNo";
    public static String findClaimsOrderDetailUrl = apiBaseUrl + "findClaimsOrderDetail";
    public static String findClaimsOrderListByPageUrl = apiBaseUrl + "findClaimsOrderListByPage";
    public static String findClaimsOrderStatisticsUrl = apiBaseUrl + "findClaimsOrderStatistics";
    public static String findCommonProblemListUrl = apiBaseUrl + "findCommonProblemList";
    public static String findComplainOrderListByPageUrl = apiBaseUrl + "findComplainOrderListByPage";
    public static String findComplainOrderStatisticsUrl = apiBaseUrl + "findComplainOrderStatistics";
    public static String findEntreOrderDetailUrl = apiBaseUrl + "findEntreOrderDetail";
    public static String findEntreOrderStatisticsByDateUrl = apiBaseUrl + "findEntreOrderStatisticsByDate";
    public static String findEntreOrderStatisticsByMonthUrl = apiBaseUrl + "findEntreOrderStatisticsByMonth";
    public static String findEntreOrderStatisticsByStatusUrl = apiBaseUrl + "findEntreOrderStatisticsByStatus";
    public static String findEntrePriceDetailUrl = apiBaseUrl + "findEntrePriceDetail";
    public static String findFinishedOrderByPageUrl = apiBaseUrl + "findFinishedOrderByPage";
    public static String findFinishedOrderStatisticsUrl = apiBaseUrl + "findFinishedOrderStatistics";
    public static String findHistoryQuoteOrderByPageUrl = apiBaseUrl + "findHistoryQuoteOrderByPage";
    public static String findMessageCountUrl = apiBaseUrl + "findMessageCount";
    public static String findMessageDetailUrl = apiBaseUrl + "findMessageDetail";
    public static String findMessageListByPageUrl = apiBaseUrl + "findMessageListByPage";
    public static String findOrderListByPageUrl = apiBaseUrl + "findOrderListByPage";
    public static String findOrderWorkDetailUrl = apiBaseUrl + "findOrderWorkDetail";
    public static String findOrderWorkStatisticsUrl = apiBaseUrl + "findOrderWorkStatistics";
    public static String findProblemDetailUrl = apiBaseUrl + "findProblemDetail";
    public static String findProblemInfoListUrl = apiBaseUrl + "findProblemInfoList";
    public static String findQuoteOrderByPageUrl = apiBaseUrl + "findQuoteOrderByPage";
    public static String findRedcardMessageUrl = apiBaseUrl + "findRedcardMessage";
    public static String findRefundOrderByPageUrl = apiBaseUrl + "findRefundOrderByPage";
    public static String findRefundOrderDetailUrl = apiBaseUrl + "findRefundOrderDetail";
    public static String findRefundOrderRecordListUrl = apiBaseUrl + "findRefundOrderRecordList";
    public static String findRefundOrderStatisticsUrl = apiBaseUrl + "findRefundOrderStatistics";
    public static String findServiceScoreDetailByPageUrl = apiBaseUrl + "findServiceScoreDetailByPage";
    public static String findSettledOrderByPageUrl = apiBaseUrl + "findSettledOrderByPage";
    public static String findShopAccountInfoUrl = apiBaseUrl + "findShopAccountInfo";
    public static UrlModel findShopCustomerInfoUrl = new UrlModel(apiBaseUrl + "findShopCustomerInfo", "1.0");
    public static String findShopMessageInfoUrl = apiBaseUrl + "findShopMessageInfo";
    public static String findShopServiceDataUrl = apiBaseUrl + "findShopServiceData";
    public static String findShopStationInfoUrl = apiBaseUrl + "findShopStationInfo";
    public static String findUserSignInfoUrl = apiBaseUrl + "findUserSignInfo";
    public static String findUserSignListUrl = apiBaseUrl + "findUserSignList";
    public static String findWaitDispatchOrderListsByPageUrl = apiBaseUrl + "findWaitDispatchOrderListsByPage";
    public static String findWaitDispatchStatisticsByArrivalUrl = apiBaseUrl + "findWaitDispatchStatisticsByArrival";
    public static String findWaitServiceStatisticsUrl = apiBaseUrl + "findWaitServiceStatistics";
    public static String finishOrderWorkUrl = apiBaseUrl + "finishOrderWork";
    public static String finishWorkOrderUrl = apiBaseUrl + "finishWorkOrder";
    public static String getRPBasicTokenUrl = apiBaseUrl + "getRPBasicToken";
    public static String getShopDetailInfoUrl = apiBaseUrl + "getShopDetailInfo";
    public static String getStatusCodeUrl = apiBaseUrl + "getStatusCode";
    public static String handleRefundOrderConfirmUrl = apiBaseUrl + "handleRefundOrderConfirm";
    public static String messageTipsUrl = apiBaseUrl + "messageTips";
    public static String modifyMobileUrl = apiBaseUrl + "modifyMobile";
    public static String modifyPasswordUrl = apiBaseUrl + "modifyPassword";
    public static String modifyRedCardPasswordUrl = apiBaseUrl + "modifyRedCardPassword";
    public static String modifyResetPasswordUrl = apiBaseUrl + "modifyResetPassword";
    public static String orderAbandonUrl = apiBaseUrl + "orderAbandon";
    public static String orderAppointmentDispatchUrl = apiBaseUrl + "orderAppointmentDispatch";
    public static String orderCustomerFinishUrl = apiBaseUrl + "orderCustomerFinish";
    public static UrlModel orderDotFinishUrl = new UrlModel(apiBaseUrl + "orderDotFinish", "1.0");
    public static String orderGrabUrl = apiBaseUrl + "orderGrab";
    public static String orderModifyWorkerUrl = apiBaseUrl + "orderModifyWorker";
    public static String orderPickupUrl = apiBaseUrl + "orderPickup";
    public static String orderQuoteUrl = apiBaseUrl + "orderQuote";
    public static String orderRemarksUrl = apiBaseUrl + "orderRemarks";
    public static String orderSignInspectionUrl = apiBaseUrl + "orderSignInspection";
    public static String orderWorkSolvedUrl = apiBaseUrl + "orderWorkSolved";
    public static String replyOrderWorkUrl = apiBaseUrl + "replyOrderWork";
    public static String retreatGuaranteeMoneyUrl = apiBaseUrl + "retreatGuaranteeMoney";
    public static String saveShopAccountInfoUrl = apiBaseUrl + "saveShopAccountInfo";
    public static String sendMobileCodeUrl = apiBaseUrl + "sendMobileCode";
    public static String serveEarnestMoneyUrl = apiBaseUrl + "serveEarnestMoney";
    public static String setArrivalUrl = apiBaseUrl + "setArrival";
    public static String setShopMessageInfoUrl = apiBaseUrl + "setShopMessageInfo";
    public static String smsCodeUrl = apiBaseUrl + "smsCode";
    public static String startMentionNowUrl = apiBaseUrl + "startMentionNow";
    public static String submitClaimsAppealUrl = apiBaseUrl + "submitClaimsAppeal";
    public static String submitClaimsConfirmUrl = apiBaseUrl + "submitClaimsConfirm";
    public static String updateMessageReadAllUrl = apiBaseUrl + "updateMessageReadAll";
    public static String updateMessageReadUrl = apiBaseUrl + "updateMessageRead";
    public static String updateShopUserInfoUrl = apiBaseUrl + "updateShopUserInfo";
    public static String uploadImgUrl = apiBaseUrl + "uploadImg";
    public static String urgentContactUrl = apiBaseUrl + "urgentContact";
    public static String userCenterUrl = apiBaseUrl + "userCenter";
    public static String userSignUrl = apiBaseUrl + "userSign";
    public static String walletRecordsUrl = apiBaseUrl + "walletRecords";
    public static String workOrderListUrl = apiBaseUrl + "workOrderList";
    public static String workRecordsSendUrl = apiBaseUrl + "workRecordsSend";
    public static String workRecordsUrl = apiBaseUrl + "workRecords";

    // Endpoints of the home banners, complaint appeal, refund refusal, return proof and worker list
    public static String findPopupBannerUrl = apiBaseUrl + "findPopupBanner";
    public static String appealComplainUrl = apiBaseUrl + "appealComplain";
    public static String findComplainRecordListUrl = apiBaseUrl + "findComplainRecordList";
    public static String refuseRefundOrderUrl = apiBaseUrl + "refuseRefundOrder";
    public static String saveReturnProofUrl = apiBaseUrl + "saveReturnProof";
    public static String findWorkerListUrl = apiBaseUrl + "findWorkerList";
}

/*
 * Holds the string constants that callers pass as a request's tag. When HttpRequest builds its
 * default headers, it sends the tag's string value in the element header. It also compares the tag
 * with equals against Login_getMSISDN and Login_getAppPrivilegeList to add or drop headers. So the
 * string value, not the constant name, is what the server receives and what those checks match.
 */
package com.welvitor.zsmart.datamall.app.net;

public class RequestTag {

    /**
     * Only the values reach requests: renaming a constant changes nothing on the wire, but editing
     * a value changes the element header the server receives.
     */
    public static final String CLICK_LOGO = "CLICK_LOGO";
    public static final String GetMSISDN_By_IMSI = "GetMSISDN_By_IMSI";
    public static final String Brand_notice = "Brand.notice";
    public static final String Qry_Vas_List = "Vas.Qry_Vas_List";
    public static final String QUERY_MY_PROFILE = "QUERY_MY_PROFILE";
    public static final String QUERY_BILL_THIS_MONTH = "QUERY_BILL_THIS_MONTH";
    public static final String QUERY_OFFER_CATALOG = "QUERY_OFFER_CATALOG";

    public static final String Home_queryPlanList = "Home.queryPlanList";
    public static final String Home_qryAds = "Home.qryAds";
    public static final String Home_accountBalanceList = "Home.accountBalanceList";
    public static final String Home_subscriberProfile = "Home.subscriberProfile";
    public static final String Home_customerCertification = "Home.customerCertification";
    public static final String Home_accountProfile = "Home.accountProfile";
    public static final String Home_checkAppVersion = "Home.checkAppVersion";
    public static final String TopUp_TopUp = "TopUp.TopUp";
    public static final String TopUpHistroy_qryRechargeHistory = "TopUpHistroy.qryRechargeHistory";
    public static final String PurchaseOffer_qryOffer = "PurchaseOffer.qryOffer";
    public static final String PurchaseOffer_qryOfferCatalog = "PurchaseOffer.qryOfferCatalog";
    public static final String PurchaseOffer_paymentSubmit = "PurchaseOffer.paymentSubmit";
    public static final String PurchaseOffer_qryPaymentState = "PurchaseOffer.qryPaymentState";
    public static final String PurchaseOffer_qryOfferIpoint = "PurchaseOffer.qryOfferIpoint";
    public static final String PurchaseOffer_qryGiftHistory = "PurchaseOffer.qryGiftHistory";
    public static final String Gift_acctType = "Gift.AcctType";
    public static final String MyBill_qryCustomerInfo = "MyBill.qryCustomerInfo";
    public static final String MyBill_qryBillHistroy = "MyBill.qryBillHistroy";
    public static final String MyBill_qryBillHistoryDetail = "MyBill.qryBillHistoryDetail";
    public static final String OfferHistory_qryOfferHistory = "OfferHistory.qryOfferHistory";

    public static final String BalanceTransfer_qryTransferBalance = "BalanceTransfer.qryTransferBalance";
    public static final String BalanceTransfer_checkMobileNum = "BalanceTransfer.checkMobileNum";
    public static final String BalanceTransfer_smsGet = "BalanceTransfer.smsGet";
    public static final String BalanceTransfer_OK = "BalanceTransfer.OK";

    public static final String LoanBalance_loan = "LoanBalance.loan";
    public static final String ChangePassword_update = "ChangePassword.update";

    public static final String Logout_logout = "Logout.logout";
    public static final String Login_loginBtn = "Login.loginBtn";
    /**
     * A request with this tag gets an extra x-msisdn header when default headers are built; its
     * value is Constants.PREFIX followed by the stored user.loginnumber property.
     */
    public static final String Login_getMSISDN = "Login.getMSISDN";
    /**
     * Holds the same value as Login_smsGet, so an equals check against either constant also
     * matches requests tagged with the other, and both send an identical element header.
     */
    public static final String Login_forgetGet = "Login.smsGet";

    public static final String Login_smsLogin = "Login.smsloginBtn";
    public static final String Login_smsGet = "Login.smsGet";
    public static final String Login_smsAccountProfile = "Login.smsAccountProfile";
    public static final String Login_signUp = "Login.signUp";
    public static final String Login_autoLoginWithMSISDN = "Login.autoLoginWithMSISDN";
    public static final String Login_accountProfile = "Login.accountProfile";
    /**
     * A request with this tag has the element header removed from its default headers; every other
     * tag keeps it.
     */
    public static final String Login_getAppPrivilegeList = "Login.getAppPrivilegeList";
    public static final String Login_forgetSubmit = "Login.forgetSubmit";
    public static final String SignUp_smsGet = "SignUp.smsGet";

    public static final String Myprofile_qryCustomerInfo = "Myprofile.qryCustomerInfo";
    public static final String Myprofile_qryCustomerImage = "Myprofile.qryCustomerImage";
    public static final String Myprofile_submit = "Myprofile.submit";
    public static final String Myprofile_customerCertification = "Myprofile.customerCertification";
    /**
     * These differ from the Login tags of the same action name only by prefix, for example
     * "Loginout.loginBtn" versus "Login.loginBtn", so equals checks keep them apart.
     */
    public static final String Loginout_loginBtn = "Loginout.loginBtn";
    public static final String Loginout_accountProfile = "Loginout.accountProfile";

    public static final String HelpCenter_qryContactInfo = "HelpCenter.qryContactInfo";
    public static final String Setting_ok = "Setting.ok";
    /**
     * 音视业务类
     */
    public static final String Call_services_queryVmsList = "Call.services.queryVmsList";
    /**
     * Values in this group contain two dots; they are sent verbatim in the element header like any
     * other tag.
     */
    public static final String Call_services_deleteVms = "Call.services.deleteVms";
    public static final String Call_services_downloadVms = "Call.services.downloadVms";
    public static final String Call_services_getCfInfo = "Call.services.getCfInfo";
    public static final String Call_services_modifyVmsState = "Call.services.modifyVmsState";

    public static final String Call_services_unsubscribe = "Call.services.unsubscribe";
    public static final String Call_services_callback = "Call.services.callback";


}

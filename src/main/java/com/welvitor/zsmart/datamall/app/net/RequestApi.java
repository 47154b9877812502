/*
 * Maps each backend operation to a relative path and an HTTP verb, then sends it through
 * CustomerHttpclient with a tag, parameters and a callback. Each request method builds its path by
 * string concatenation, with values such as msisdn, code or billId placed in the path or query. It
 * then calls excute on the built RequestCall, passing the callback. Methods that return
 * RequestCall hand back that same call after excute, while void methods drop it. A few methods
 * ignore any caller tag and use a fixed RequestTag constant. addParams turns a map into a query
 * string for modifyVmsState.
 */
package com.welvitor.zsmart.datamall.app.net;

import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.net.request.RequestCall;
import com.welvitor.zsmart.datamall.app.net.response.Callback;

import java.util.HashMap;
import java.util.Map;

public class RequestApi {
    /**
     * POSTs the map as a JSON body. getMSISDNByIMSI uses the same path with GET and a fixed tag.
     */
    public static void loginSubs(String tag, Map<String, String> params, Callback callback) {
        String rurl = "/auth/v1/login/subs";
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    /**
     * GET, so the map goes to the builder's params rather than into a JSON body.
     */
    public static void getSMSCheckCode(String tag, Map<String,String > params,Callback callback){
        String rurl = "/auth/v1/login/smscode";
        CustomerHttpclient.get(rurl, params,tag).excute(callback);
    }

    /**
     * PUT, so the map is serialised to JSON and sent as the body.
     */
    public static void ChangePwd(String tag, Map<String, String> params, Callback callback) {
        String rurl = "/auth/v1/modifypwd";
        CustomerHttpclient.put(rurl, params, tag).excute(callback);
    }

    /**
     * meid goes into the query string and params go into the JSON body. A null meid yields the
     * literal text meid=null in the URL.
     */
    public static void logOut(String tag, String meid, Map<String, String> params, Callback callback) {
        String rurl = "/auth/v1/logout?meid=" + meid;
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    /**
     * POSTs the map as a JSON body.
     */
    public static void recoverPwd(String tag, Map<String, String> params, Callback callback) {
        String rurl = "/auth/v1/recoverpwd";
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    /**
     * Takes no tag argument: every call is tagged RequestTag.GetMSISDN_By_IMSI. It GETs the same
     * path that loginSubs POSTs to.
     */
    public static void getMSISDNByIMSI(Map<String, String> params, Callback callback) {
        String rurl = "/auth/v1/login/subs";
        CustomerHttpclient.get(rurl, params, RequestTag.GetMSISDN_By_IMSI).excute(callback);
    }

    /**
     * GET with the map passed to the builder's params.
     */
    public static void getAppPrivilegeList(String tag, Map<String, String> params, Callback callback) {
        String rurl = "/auth/v1/priv";
        CustomerHttpclient.get(rurl, params, tag).excute(callback);
    }

    /**
     * GET with the map passed to the builder's params.
     */
    public static void getMSISDN(String tag, Map<String, String> params, Callback callback) {
        String rurl = "/auth/v1/auto";
        CustomerHttpclient.get(rurl, params, tag).excute(callback);
    }

    /**
     * POSTs the map as a JSON body.
     */
    public static void signUp(String tag, Map<String, String> params, Callback callback) {
        String rurl = "/auth/v1/signup";
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    /**
     * Takes a BoLite, so the post overload chosen serialises its getValueMap rather than a plain
     * map.
     */
    public static void userPreferenceSetting(String tag, BoLite params, Callback callback) {
        String rurl = "/subscriber/v1/settings";
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    /**
     * POSTs the map as a JSON body.
     */
    public static void autoLoginWithMSISDN(String tag, Map<String, String> params, Callback callback) {
        String rurl = "/auth/v1/login/auto/subs";
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    /**
     * GET with the map passed to the builder's params.
     */
    public static void checkAppVersion(String tag, Map<String, String> params, Callback callback) {
        String rurl = "/system/v1/appversion";
        CustomerHttpclient.get(rurl, params, tag).excute(callback);
    }



    /************* offer ****************/

    public static RequestCall queryOfferCatalog(String tag, Map<String, String> params, Callback callback) {
        // Runs excute first and then returns the same RequestCall, so the caller holds the call
        // after it has been started.
        String rurl = "/offer/v1/catalog";
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callback);
        return request;
    }

    /**
     * Same pattern as queryOfferCatalog: build, excute with the callback, return the call.
     */
    public static RequestCall querOffer(String tag, Map<String, String> params, Callback callback) {
        String rurl = "/offer/v1";
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callback);
        return request;
    }

    /**
     * GET on a fixed path. All caller input comes through params.
     */
    public static RequestCall queryGiftHistory(String tag, Map<String, String> params, Callback callback){
        String rurl = "/offer/v1/purchase/gifthistory/all";
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callback);
        return request;
    }

    /**
     * Same path as qrySystemParam, so only params and the tag tell these requests apart.
     */
    public static RequestCall queryOfferRelaIpoin(String tag, Map<String, String> params, Callback callback){
        String rurl = "/system/v1/parameter";
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callback);
        return request;
    }

    public static RequestCall queryPaymentState(String tag, String paymentId,Callback callback){
        // paymentId forms the last path segment. A new empty map is passed, so no parameters come
        // from the caller.
        String rurl = "/subscriber/v1/qrypayment/" + paymentId;
        RequestCall request = CustomerHttpclient.get(rurl, new HashMap<String, String>(), tag);
        request.excute(callback);
        return request;
    }

    /**
     * GET with params, returning the started call.
     */
    public static RequestCall qryDiyOffer(String tag,Map<String, String> params,Callback callback){
        String rurl = "/offer/v1/diy";
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callback);
        return request;
    }

    /**
     * GET with params, returning the started call.
     */
    public static RequestCall qryDiscountRatio(String tag,Map<String, String> params,Callback callback){
        String rurl = "/offer/v1/diy/discount";
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callback);
        return request;
    }
    /**
     * The only query method here that POSTs, so params travel as a JSON body, not through the GET
     * builder.
     */
    public static RequestCall qryVoucherCard(String tag,Map<String, String> params,Callback callback){
        String rurl = "/account/v1/recharge/queryvoucher";
        RequestCall request = CustomerHttpclient.post(rurl, params, tag);
        request.excute(callback);
        return request;
    }

    public static RequestCall qryPuk(String tag, String msisdn, Map<String,String > params,Callback callback){
        // msisdn becomes the last path segment. For example, msisdn 100 gives
        // /subscriber/v1/services/querysim/100.
        String rurl = "/subscriber/v1/services/querysim/" + msisdn;
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callback);
        return request;
    }

    /**
     * Same v1 path and verb as buyDiy. purchaseOffer posts to the v2 path instead.
     */
    public static void purchaseOfferBySisdn(String tag, String msisdn, BoLite params, Callback callback){
        String rurl = "/subscriber/v1/purchase/msisdn/" + msisdn;
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    /**
     * Builds the same URL and body as purchaseOfferBySisdn.
     */
    public static void buyDiy(String tag, String msisdn, BoLite params, Callback callback){
        String rurl = "/subscriber/v1/purchase/msisdn/"+ msisdn;
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    /**
     * msisdn is appended after /history/all/.
     */
    public static void qryOrderHistory(String tag, String msisdn, Map<String, String> params, Callback callback){
        String rurl = "/offer/v1/purchase/history/all/"+msisdn;
        CustomerHttpclient.get(rurl, params, tag).excute(callback);
    }


    /**
     * No tag argument: every call is tagged RequestTag.QUERY_OFFER_CATALOG.
     */
    public static RequestCall queryDepOffer(Map<String, String> params, Callback callBack) {
        String rurl = "/offer/v1/RelaOfferGroup";
        RequestCall request = CustomerHttpclient.get(rurl, params, RequestTag.QUERY_OFFER_CATALOG);
        request.excute(callBack);
        return request;
    }

    /************* subscriber ***************/

    public static RequestCall queryCustomerProfile(String tag, String code, Map<String, String> params, Callback callback) {
        // code becomes the last path segment.
        String rurl = "/customer/v1/code/" + code;
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callback);
        return request;
    }

    public static RequestCall querySubscriberProfile(String tag, String msisdn, Map<String, String> params, Callback callback) {
        // msisdn becomes the last path segment.
        String rurl = "/subscriber/v1/services/msisdn/" + msisdn;
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callback);
        return request;
    }

    public static RequestCall queryUserAccount(String tag, String msisdn, Map<String, String> params, Callback callBack) {
        // msisdn becomes the last path segment.
        String rurl = "/account/v1/usercl/" + msisdn;
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callBack);
        return request;
    }

    public static RequestCall queryAccountProfile(String tag, String code, Map<String, String> params, Callback callback) {
        // code becomes the last path segment.
        String rurl = "/account/v1/code/" + code;
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callback);
        return request;
    }

    /**
     * Builds its own empty map, so callers pass only msisdn. For example, msisdn 100 gives
     * /account/v1/code/msisdn/100.
     */
    public static RequestCall queryAcctType(String tag, String msisdn, Callback callback) {
        String rurl = "/account/v1/code/msisdn/" + msisdn;
        HashMap<String, String> params = new HashMap<>();
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callback);
        return request;
    }

    /*****************  account *****************/
    public static void queryAccountBalanceList(String tag, String acctNbr, Map<String, String> params, Callback callback){
        // acctNbr becomes the last path segment.
        String rurl = "/account/v1/balance/code/"+ acctNbr;
        CustomerHttpclient.get(rurl, params, tag).excute(callback);
    }

    //查询本月账单
    public static void queryBillThisMonth(String acctNbr, Map<String, String> params, Callback callback) {
        String rurl = "/account/v1/bill/code/" + acctNbr;
        // The tag is fixed to RequestTag.QUERY_BILL_THIS_MONTH, not taken from the caller.
        CustomerHttpclient.get(rurl, params, RequestTag.QUERY_BILL_THIS_MONTH).excute(callback);
    }
    public static void queryBillHistory(String tag,String msisdn,Map<String, String> params,Callback callback){
        // msisdn becomes the last path segment.
        String rurl = "/account/v1/bill/history/msisdn/"+msisdn;
        CustomerHttpclient.get(rurl, params, tag).excute(callback);
    }

    public static void queryBillHistoryDetail(String tag,String billId,Map<String, String> params,Callback callback){
        // billId becomes the last path segment.
        String rurl = "/account/v1/bill/detail/"+billId;
        CustomerHttpclient.get(rurl, params, tag).excute(callback);
    }

    /**
     * GET on a fixed path with the caller's params.
     */
    public static void queryAdUrlList(String tag,Map<String, String> params,Callback callback){
        String rurl = "/ads/v1";
        CustomerHttpclient.get(rurl, params, tag).excute(callback);
    }

    public static RequestCall queryCdrLists(String msisdn, Map<String, String> params, Callback callback) {
        // For example, msisdn 100 gives /subscriber/v1/cdr/msisdn/100.
        String rurl = "/subscriber/v1/cdr/msisdn/" + msisdn;
        // Fixed tag RequestTag.QUERY_MY_PROFILE rather than a caller tag.
        RequestCall request = CustomerHttpclient.get(rurl, params, RequestTag.QUERY_MY_PROFILE);
        request.excute(callback);
        return request;
    }

    public static void qryReachargeHistory(String tag,String phone, Map<String, String> params, Callback callBack) {
        // phone becomes the last path segment.
        String rurl = "/account/v1/recharge/history/msisdn/" + phone;
        CustomerHttpclient.get(rurl, params, tag).excute(callBack);
    }

    /**
     * POSTs the map as a JSON body.
     */
    public static void voucherTopup(String tag, Map<String, String> params,Callback callback){
        String rurl = "/account/v1/recharge/voucher";
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    /**
     * POSTs the map as a JSON body.
     */
    public static void balanceTransfer(String tag, Map<String, String> params, Callback callback){
        String rurl = "/account/v1/balance/transfer";
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    /*********************************** contact ***************************************/
    public static void qryContactInfo(String tag, Map<String, String> params, Callback callback){
        // GET on a fixed path with the caller's params.
        String rurl = "/contact/v1/information";
        CustomerHttpclient.get(rurl, params, tag).excute(callback);
    }
    /*********************************** system ***************************************/
    public static void qrySystemParam(String tag, Map<String, String> param, Callback callback){
        // Plain GET on the parameter path. getNotice and getCfInfo add codeList to this same path.
        String rurl = "/system/v1/parameter" ;
        CustomerHttpclient.get(rurl,param,tag).excute(callback);
    }

    /*********************************** subscriber ***************************************/

    public static RequestCall getSubsIdentify(String tag, String msisdn, Map<String, String> params, Callback callBack) {
        // The path segment is spelled indentify, and msisdn follows it.
        String rurl = "/subscriber/v1/indentify/" + msisdn;
        RequestCall request = CustomerHttpclient.get(rurl, params, tag);
        request.excute(callBack);
        return request;
    }

    /****************************** account ************************************/
    public static void emergencyCredit(String tag, Map<String, String> param, Callback callback) {
        // POSTs the map as a JSON body.
        String rurl = "/account/v1/emergencyCredit";
        CustomerHttpclient.post(rurl, param, tag).excute(callback);
    }
    /**************************** customer **********************************/

    public static void checkCustomerCertification(String tag, Map<String, String> param, Callback callBack){
        // GET on a fixed path with the caller's params.
        String rurl = "/customer/v1/certification";
        CustomerHttpclient.get(rurl,param,tag).excute(callBack);
    }

    public static void modifyCustomerInfo(String tag, String msisdn, BoLite params,Callback callback){
        // msisdn goes into the query string, and the BoLite's value map is sent as the PUT body.
        String rurl = "/customer/v1/modify?msisdn=" + msisdn;
        CustomerHttpclient.put(rurl,params,tag).excute(callback);
    }

    public static void qryCustomerImage(String tag, String code, Map<String, String> param, Callback callBack){
        // code follows /imagefiles/ in the path.
        String rurl = "/customer/v1/certification/imagefiles/" + code;
        CustomerHttpclient.get(rurl,param,tag).excute(callBack);
    }

    /*********************************************** VAS ***************************************************/

    public static void queryVasList(String tag, String msisdn, Map<String, String> param, Callback callBack) {
        // The path already carries ?msisdn=, and the params map still goes to the GET builder. How
        // the two are joined is up to that builder.
        String rurl = "/offer/v1/VAS?"+"msisdn="+msisdn;
        CustomerHttpclient.get(rurl, param, tag).excute(callBack);

    }

    public static void queryPlanList(String tag, String msisdn, Map<String, String> param, Callback callBack) {
        // A v2 path with msisdn in the query string, built the same way as queryVasList.
        String rurl = "/offer/v2/subsplan?"+"msisdn="+msisdn;
        CustomerHttpclient.get(rurl, param, tag).excute(callBack);

    }


    /************************** system ****************************/
    public static void getNotice(String tag, String codeList, Map<String, String> param,  Callback callBack) {
        // codeList is inserted as given after codeList=. For example, X gives
        // /system/v1/parameter?codeList=X.
        String rurl = "/system/v1/parameter?"+"codeList="+codeList;
        CustomerHttpclient.get(rurl, param, tag).excute(callBack);
    }

    public static void sendCallMeBack(String tag,  Map<String, String> params, Callback callback) {
        // POSTs the map as a JSON body to a v2 path.
        String rurl = "/subscriber/v2/services/callmeback";
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    public static void purchaseOffer(String tag, String msisdn, BoLite params, Callback callback) {
        // The v2 counterpart of purchaseOfferBySisdn, with the same verb and the same BoLite body
        // handling.
        String rurl = "/subscriber/v2/purchase/msisdn/" + msisdn;
        CustomerHttpclient.post(rurl, params, tag).excute(callback);
    }

    public static void changePlan(String tag, Map<String, String> params, Callback callback) {
        // PUT on a v2 path, with the map sent as a JSON body.
        String rurl = "/subscriber/v2/subsplan";
        CustomerHttpclient.put(rurl, params, tag).excute(callback);
    }
    /* VMS */
    public static void queryVmsList(String tag, String msisdn, Map<String, String> param, Callback callBack) {
        // For example, msisdn 100 gives /vas/v1/100/vms/all.
        String rurl = "/vas/v1/" + msisdn+"/vms/all";
        CustomerHttpclient.get(rurl, param, tag).excute(callBack);
    }

    public static void downloadVms(String tag, String msisdn, String number, Map<String, String> param, Callback callBack) {
        // For example, msisdn 100 and number 7 give /vas/v1/100/vms/7/download.
        String rurl = "/vas/v1/" + msisdn+"/vms/"+number + "/download";
        CustomerHttpclient.get(rurl, param, tag).excute(callBack);
    }

    public static void modifyVmsState(String tag, String msisdn, String number, Map<String, String> params, Callback callback) {
        String rurl = "/vas/v1/" + msisdn+"/vms/"+number;
        // params are used twice: addParams copies them into the URL's query string, and put also
        // serialises them as the JSON body.
        CustomerHttpclient.put(addParams(rurl, params), params, tag).excute(callback);
    }

    public static void deleteVms(String tag, String msisdn, String number, Map<String, String> params, Callback callback) {
        // Same path as modifyVmsState, but params go only into the JSON body and no query string
        // is added.
        String rurl = "/vas/v1/" + msisdn+"/vms/"+number;
        CustomerHttpclient.delete(rurl, params, tag).excute(callback);
    }

    public static void getCfInfo(String tag, String codeList, Map<String, String> param, Callback callback) {
        // Builds the same URL as getNotice for the same codeList.
        String rurl = "/system/v1/parameter?"+"codeList="+codeList;
        CustomerHttpclient.get(rurl, param, tag).excute(callback);
    }

    public static void getDiyCf(String tag, Callback callBack) {
        String rurl = "/offer/v1/diy/cycle";
        // Passes a new empty map, so callers supply only a tag and a callback.
        HashMap<String, String> params = new HashMap<>();
        CustomerHttpclient.get(rurl, params, tag).excute(callBack);
    }

    /**
     * Appends each entry as key=value, in the map's iteration order, and returns url unchanged for
     * a null or empty map. For example, /vas/v1/100/vms/7 with {state=1} gives
     * /vas/v1/100/vms/7?state=1. Keys and values are appended as they are, and a null value
     * becomes the text null.
     */
    public static String addParams(String url, Map<String, String> param) {

        StringBuffer sb = new StringBuffer(url);
        if(param!=null&&param.size()>0){
            // isFirst picks the separator: ? before the first entry and & before every later one.
            boolean isFirst = true ;
            for(String key:param.keySet()){
                if(isFirst){
                    sb.append("?").append(key).append("=").append(param.get(key));
                    isFirst = false ;
                }else{
                    sb.append("&").append(key).append("=").append(param.get(key));
                }
            }
        }
        return sb.toString();
    }

}

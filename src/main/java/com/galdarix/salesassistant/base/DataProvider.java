/*
 * Maps each backend operation to a fixed endpoint address, as public static final strings for
 * callers that send the HTTP requests. DataProviderOffical and DataProviderTest declare the same
 * field names, so a caller switches environments by changing which class it references. The
 * strings are compile-time constants, so calling classes embed them, and edits take effect only
 * after those callers are recompiled.
 */
package com.galdarix.salesassistant.base;

/**
 * 接口提供类
 */
public class DataProvider {
	
	/**
	 * LOGIN, PCENTERIDENTIFICATIONOFEMPLOYEE and SENDSUGGEST hold the same address, so the server
	 * can tell these calls apart only by their request parameters.
	 */
	public static final String LOGIN = "http://access.example/here/services/access.do";

	public static final String EXTERNALLOGIN = "http://203.0.113.10:8081/ids/service?idsServiceType=httpssoservice&serviceName=loginByUP";

	/**
	 * PWDFIND, PWDRESET and RESETPWDV5 share one service path and differ only in the method query
	 * parameter.
	 */
	public static final String PWDFIND = "http://203.0.113.10:8081/ids/service?idsServiceType=remoteapi&method=pwdFind";
	
	public static final String PWDRESET = "http://203.0.113.10:8081/ids/service?idsServiceType=remoteapi&method=pwdReset";
	
	public static final String PCENTERIDENTIFICATIONOFEMPLOYEE = "http://access.example/here/services/access.do";
	
	public static final String MARKETINGSMS = "http://web.example/portal/yxb/news/marketingSMS.json";

	/**
	 * The SCRM integration entries below reuse the same paths and differ only in INT_CODE, which
	 * selects the operation. A code paired with the wrong field sends the request to a different
	 * operation at the same path.
	 */
	public static final String GETPURCHASEINFO = "http://203.0.113.20:19001/EAI/service/SCRM/UnitePostFromSCRMToPartner/UnitePostFromSCRMToPartner?INT_CODE=EAI_INT_1982";
	
	public static final String GETSERVICEINFO = "http://203.0.113.20:19001/EAI/service/SCRM/UnitePostFromSCRMToPartner/UnitePostFromSCRMToPartner?INT_CODE=EAI_INT_1983";
	
	public static final String GETBUYPROPINFO = "http://203.0.113.20:19001/EAI/service/SCRM/UnitePostFromSCRMToPartner/UnitePostFromSCRMToPartner?INT_CODE=EAI_INT_1984";
	
	public static final String GETNEIGHBORHOBBY = "http://203.0.113.20:19001/EAI/service/SCRM/UnitePostFromSCRMToPartner/UnitePostFromSCRMToPartner?INT_CODE=EAI_INT_1985";
	//获取分所人信息
	public static final String GETUSERSUBDISTRICTINFO = "http://203.0.113.20:19001/EAI/service/SCRM/UnitePostFromSCRMToPartner/UnitePostFromSCRMToPartner?INT_CODE=EAI_INT_1958";
	//获取精灵用户情况
	public static final String GETSUBDISTRICTINFO = "http://203.0.113.20:19001/EAI/service/SCRM/UnitePostFromSCRMToPartner/UnitePostFromSCRMToPartner?INT_CODE=EAI_INT_1957";

	public static final String SENDSMS = "http://203.0.113.20:19001/EAI/service/SCRM/UnitePostFromSCRMToPartner/UnitePostFromSCRMToPartner?INT_CODE=EAI_INT_1987";
	
	public static final String QUERYSUBDISTRICTINFOFROMSCRM = "http://203.0.113.20:19001/EAI/service/SCRM/QuerySubdistrictInfoFromSCRM/QuerySubdistrictInfoFromSCRM?INT_CODE=EAI_INT_1900";
	
	public static final String QUERYSUBDISTRICTLISTFROMSCRM = "http://203.0.113.20:19001/EAI/service/SCRM/QuerySubdistrictListFromSCRM/QuerySubdistrictListFromSCRM?INT_CODE=EAI_INT_1899";
	
	public static final String SENDSUGGEST = "http://access.example/here/services/access.do";
	
	public static final String POWERCHECK = "http://web.example/portal/yxb/qxjy/powerCheck.json";
	
	public static final String RESETPWDV5 = "http://203.0.113.10:8081/ids/service?idsServiceType=remoteapi&method=resetPwdv5";
	
	public static final String SELECTPRODUCTSTORESBYNAME = "http://web.example/AppFramework/productstore/selectProductStoresbyName.do";
}

/*
 * Lists the same endpoint fields as DataProvider, pointed at staging hosts, so a caller targets
 * staging by referencing this class instead. Unlike the other two providers, LOGIN,
 * PCENTERIDENTIFICATIONOFEMPLOYEE and SENDSUGGEST do not share one address here. Code that treats
 * them as the same URL therefore behaves differently against staging.
 */
package com.galdarix.salesassistant.base;

/**
 * 接口提供类
 */
public class DataProviderTest {
	
	/**
	 * LOGIN names a different service path than in DataProvider, not only a different host.
	 */
	public static final String LOGIN = "http://staging.example/AppFramework/appIdmSystem/readIdmSystemInfo.do";

	public static final String EXTERNALLOGIN = "http://staging.example/ids/service?idsServiceType=httpssoservice&serviceName=loginByUP";

	public static final String PWDFIND = "http://staging.example/ids/service?idsServiceType=remoteapi&method=pwdFind";
	
	public static final String PWDRESET = "http://staging.example/ids/service?idsServiceType=remoteapi&method=pwdReset";
	
	public static final String PCENTERIDENTIFICATIONOFEMPLOYEE = "http://access-staging.example/here/services/access.do";

	public static final String MARKETINGSMS = "http://staging.example/portals/marketTreasure/marketingSMS.json";

	/**
	 * All SCRM entries here go through a single routing path, and INT_CODE alone selects the
	 * operation, so swapping two codes silently swaps the operations.
	 */
	public static final String GETPURCHASEINFO = "http://203.0.113.30:9001/EAI/RoutingProxyService/EAI_REST_POST_ServiceRoot?INT_CODE=temp_service_346";
	
	public static final String GETSERVICEINFO = "http://203.0.113.30:9001/EAI/RoutingProxyService/EAI_REST_POST_ServiceRoot?INT_CODE=temp_service_347";
	
	public static final String GETBUYPROPINFO = "http://203.0.113.30:9001/EAI/RoutingProxyService/EAI_REST_POST_ServiceRoot?INT_CODE=temp_service_348";
	
	public static final String GETNEIGHBORHOBBY = "http://203.0.113.30:9001/EAI/RoutingProxyService/EAI_REST_POST_ServiceRoot?INT_CODE=temp_service_349";
	
	public static final String GETUSERSUBDISTRICTINFO = "http://203.0.113.30:9001/EAI/RoutingProxyService/EAI_REST_POST_ServiceRoot?INT_CODE=temp_service_343";
	
	public static final String GETSUBDISTRICTINFO = "http://203.0.113.30:9001/EAI/RoutingProxyService/EAI_REST_POST_ServiceRoot?INT_CODE=temp_service_342";

	public static final String SENDSMS = "http://203.0.113.30:9001/EAI/RoutingProxyService/EAI_REST_POST_ServiceRoot?INT_CODE=temp_service_350";
		
	public static final String QUERYSUBDISTRICTINFOFROMSCRM = "http://203.0.113.30:9001/EAI/RoutingProxyService/EAI_REST_POST_ServiceRoot?INT_CODE=temp_service_328";
	
	public static final String QUERYSUBDISTRICTLISTFROMSCRM = "http://203.0.113.30:9001/EAI/RoutingProxyService/EAI_REST_POST_ServiceRoot?INT_CODE=temp_service_329";
	
	/**
	 * SENDSUGGEST and PCENTERIDENTIFICATIONOFEMPLOYEE share a path but not a host.
	 */
	public static final String SENDSUGGEST = "http://staging.example/here/services/access.do";
	
	public static final String POWERCHECK = "http://staging.example/portals/marketTreasure/qxjy/powerCheck.json";
	
	/**
	 * RESETPWDV5, PWDFIND and PWDRESET share the staging host and differ only in the method
	 * parameter.
	 */
	public static final String RESETPWDV5 = "http://staging.example/ids/service?idsServiceType=remoteapi&method=resetPwdv5";
	
	public static final String SELECTPRODUCTSTORESBYNAME = "http://staging.example/AppFramework/productstore/selectProductStoresbyName.do";
}

/*
 * Builds the server endpoint addresses once, when the class is initialized. The base address comes
 * from the system property driver.server and falls back to a fixed default. Each endpoint is that
 * base, then the shared service path in Url, then an action name. For example, GRABORDER becomes
 * the base followed by PhoneServiceV1_9/AppDriver/GrabOrder?.
 */
package com.TeldeZa.DriverApp.myUtils;

/**
 * The fields are set in declaration order, so Url takes Url_util's value at that moment. Assigning
 * a new Url_util later changes none of the derived addresses. Because Url is not final, the final
 * endpoints are not compile-time constants: they are computed at class initialization and follow
 * the property.
 */
public class UrlUtils {
	// 网址
	public static String Url_util = System.getProperty("driver.server", "https://eserver.driverservice.example:444/");
	
	// 系统接口（请勿修改）
	public static String Url = Url_util + "PhoneServiceV1_9/AppDriver/";
	//支付
	public static String Url_Pay = Url_util + "SDPay/PayRequesForApp";

	// 更新
	public static String GengXin_Url = Url + "AppUpdate?";
	// 发送验证码
	public static String Phone_Url = Url + "SendCode?";
	// 刷新图形
	public static String ShuaXinToken_Url = Url + "SeaveImageForAndroid?";
	// 验证验证码
	public static String Yzm_Url = Url + "ValidCode?";
	//用户认证
	// 车主认证
	public static String CheZhu_Url = Url + "AuthenticationPersonal?";
	// 驾驶员证
	public static String JiaShiYuan_Url = Url + "SeaveDriverCode?";
	// 行车证
	public static String XingCheZheng_Url = Url + "AuthenticationCarOnwer?";
	
	//登陆
	public final static String USERLOGIN=Url+"UserLogin?";
	//获取可选择的车（不是爱车）
	public final static String SELECTCARTYPE=Url+"SelectCarType?";
	//获取行程(集合)
	public final static String GETALLORDERORTYPE=Url+"GetAllOrderOrType?";
	//下班
	public final static String OUT_CAR=Url+"UpdateState?";
	//准备就绪
	public final static String SET_GPS_CACHE = Url+"SetGPSCache?";
	//抢订单
	public final static String GRABORDER=Url+"GrabOrder?";
	//已到达
	public final static String REACHPLACE=Url+"ReachPlace?";
	//乘客登车
	public final static String PASSENGERCAR=Url+"PassengerCar?";
	//乘客下车
	public final static String PASSENGERSOFF=Url+"PassengersOff?";
	//收款
	public final static String RECEIVABLES=Url+"Receivables?";
	//获取常用行程
	public final static String GET_COMMON_CIRCUIT_LIST=Url+"GetCommonCircuitList?";
	//添加常用行程
	public final static String ADD_COMMON_CIRCUIT=Url+"AddCommonCircuit?";
	//删除常用行程
	public final static String DEL_COMMON_CIRCUIT=Url+"DelCommonCircuit?";
	//修改常用行程
	public final static String UPDATA_COMMON_CIRCUIT=Url+"UpdateCommonCircuit?";
	//消息中心
	public final static String MESSAGE_CENTRE=Url+"Messagecentre?";
	//我的钱包
	public final static String MY_WALLET=Url+"GetMyBurse?";
	
	//提现
	public final static String GETMONEY=Url+"GetMoneyForandroid?";
	//获取我的车辆
	public final static String GET_MY_CAR=Url+"GetMyCar?";
	//获取用户评价
	public final static String GET_COMMENT=Url+"GetOrderComment?";
	//我的主页
	public final static String MY_HOME=Url+"MyHome?";
	//首页数据
	public final static String GETINDEX=Url+"GetIndex?";
	
	//测试
		public static  String TestUrl = "http://192.168.1.168:8080/";
		//通用的访问接口
		public final static String testUrls=TestUrl+"eletaxi/app?";
}

// Replacement for the driver app's own server (see DriverServer), not the vendor's code: the data it keeps.
package driverserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the driver app's own server (see DriverServer), not the vendor's code: the state
 * it keeps in memory, loaded from data.json. Field names are the JSON keys the app reads, so an
 * object goes out as Gson writes it (null fields are left out).
 */
public class Data {

    public List<Driver> drivers = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Circuit> circuits = new ArrayList<>();
    /** 乘客消息: an order sent to a driver (Messagecentre status 1). */
    public List<Message> messages = new ArrayList<>();
    /** 服务消息 for every driver (Messagecentre status 2). */
    public List<Notice> notices = new ArrayList<>();
    /** The latest app version (AppUpdate). */
    public Version version;
    /** Files served under files/: a name ending in .png is drawn as a square of the colour given (#RRGGBB), any other holds the text given. */
    public Map<String, String> files = new LinkedHashMap<>();

    /** The login "data" object (bean.Dialog.DataBean, Item.UserItem); ID is the driverid the app sends. */
    public static class Driver {
        public String ID, Phone;
        /** 0 车主认证, 1 驾驶证, 2 行驶证, 3 车辆类型, 4 done. */
        public int Steps;
        public String ValidCode, SendTime, LastVisit, CreateTime;
        public int UserState;
        public String Name;
        /** What each verification step (AuthenticationPersonal, SeaveDriverCode, AuthenticationCarOnwer, SelectCarType) was sent. */
        public Map<String, Map<String, String>> Papers = new LinkedHashMap<>();
        public Car Car;
    }

    /** Item.MyCaritem; UserState 100 = approved. */
    public static class Car {
        public String CarInfoId, Brand, Model, CarNum;
        public int UserState;
        public String Name, AddTime;
    }

    /** Item.MyTripItem keys, plus what the server records as the order moves on. */
    public static class Order {
        public String Id, GoTime, EndGoTime, StartCity, StartAddress, EndCity, EndAddress, EstimatePrice;
        public String UserPhone, UserExtend_HearPhotoPath, UserExtend_NickName;
        public int State;
        /** 1 拼车, 2 包车. */
        public int RideCarType;
        public String num;
        /** The driver the passenger took (State 100 on); null before. */
        public String Driverid;
        /** "lng,lat". */
        public String BoardingLocationGPS, DropoffpointGPS;
        /** 1 = the passenger paid ahead. */
        public int IsPay;
        /** Drivers who grabbed it (State 50: waiting for the passenger to choose). */
        public List<String> Grabbers = new ArrayList<>();
        /** As the app sent them: "<Latitude>,<Longitude>". */
        public String UpGPS, EndGPS;
        public double Miles;
        public String PayPrice, PayTime;
        /** 1 transfer, 2 cash, 3 paid online by the passenger. */
        public int PayType;
    }

    /** Item.MyCommentItem keys and the order it is about. */
    public static class Comment {
        public String OrderId;
        public int score, typeId;
        public String typename;
        public int typevalue;
        public String content, carnum, imgpathA, imgpathB, imgpathC;
    }

    /** Item.GoItem keys; times "yyyy-MM-dd HH:mm:ss". */
    public static class Circuit {
        public long C_ID;
        public String C_DriverAppId, C_StartAdd, C_EndAdd, C_StartTime, C_EndTime, C_AddTime, C_IsEnable;
    }

    public static class Message {
        public int N_ID;
        public String N_Type, N_CreateTime, N_OrderID, DriverId;
    }

    public static class Notice {
        public int N_ID;
        public String N_Title, N_Content, N_CreateTime;
    }

    /** bean.Gengxin.ListBean keys; Info_Path names a file of this server. */
    public static class Version {
        public int Id;
        public String VersionNumber, UpdateTime, Info_Path;
        public boolean CompelUpdate, Android;
    }
}

package com.cyvanix.mothercare.activities;

/**
 * Shared broadcast keys, notification ids and service endpoints.
 */
public class Config {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String PAYMENT = "payment";
    public static final String PAYMENTLIST = "paymentList";
    public static final String broadcast_message = "broadcastMessage";

    /**
     * These two ids differ. Posting a notification with an id already in use replaces the earlier
     * notification rather than adding one.
     */
    public static final int NOTIFICATION_ID = 128;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 256;
    static String AboutUs = "https://app.campus.example/about_us.html";
    static String PrivacyPolicy = "https://app.campus.example/privacy_policy.html";

    /**
     * Every endpoint below is this prefix plus the operation name, so it must keep its trailing
     * slash. Changing it moves all the endpoints at once, e.g. basePath + "Login". The system
     * property mothercare.ws, when set, points it at another service, such as the stand-in.
     */
    static String basePath = System.getProperty("mothercare.ws", "https://app.campus.example/SchoolWS.svc/");

    /**
     * The hosts that event pictures load from, each joined with a record's Path. The system
     * property mothercare.pictures, when set, points both at another server, such as the stand-in.
     */
    public static String portalHost = System.getProperty("mothercare.pictures", "http://portal.academy.example");
    public static String mediaHost = System.getProperty("mothercare.pictures", "http://media.example");
    public static String RegisterDevice = basePath + "RegisterDevice";
    public static String ValidateToken = basePath + "ValidateToken";
    public static String Login = basePath + "Login";
    public static String GetNotification = basePath + "GetNotification";
    public static String GetHomework = basePath + "GetHomeworkReport";
    public static String GetMaterial = basePath + "GetMaterial";
    public static String GetAttendanceReport = basePath + "GetAttendanceReport";
    public static String GetNotice = basePath + "GetNotice";
    public static String GetAllSubjects = basePath + "GetSubject";
    public static String GetChapter = basePath + "GetChapter";
    public static String GetAllBranch = basePath + "GetAllBranch";
    public static String ChangePassword = basePath + "ChangePassword";
    public static String GetStudentProfile = basePath + "GetStudentProfile";
    public static String AddQuery = basePath + "AddQuery";
    public static String AddLeaveRequest = basePath + "AddLeaveRequest";
    public static String GetStudentRemarks = basePath + "GetStudentRemarks";
    public static String GetFoodMenu = basePath + "GetFoodMenu";
    public static String GetSchedule = basePath + "GetSchedule";
    public static String GetDailySession = basePath + "GetDailySession";
    public static String GetDailyTest = basePath + "GetDailyTest";
    public static String GetAllStandard = basePath + "GetAllStandard";
    public static String GetChapters = basePath + "GetChapters";

    public static String GetAllDivisions = basePath + "GetAllDivisions";
    public static String AddVehicleLocation = basePath + "AddVehicleLocation";
    public static String GetBusDetails = basePath + "GetBusDetails";
    public static String AddSecondaryUser = basePath + "AddSecondaryUser";
    public static String GetSecondaryUser = basePath + "GetSecondaryUser";
    public static String GetEvents = basePath + "GetEvents";
    public static String GetEventDetail = basePath + "GetEventDetail";


    public static String UpdateFcm = basePath + "UpdateFcm";
}

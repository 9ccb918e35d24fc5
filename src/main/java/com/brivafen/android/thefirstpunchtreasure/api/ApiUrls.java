/*
 * Maps numeric request codes to endpoint addresses and hands them out through one lazily created
 * shared instance. getUrl looks up the code and swaps the fixed host prefix for whatever host()
 * returns at call time, so changing the service.url property redirects every later lookup without
 * rebuilding the map.
 */
package com.brivafen.android.thefirstpunchtreasure.api;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * Lint is told not to suggest SparseArray, since the map is keyed by boxed Integer codes.
 */
@SuppressLint("UseSparseArrays")
public final class ApiUrls
{
    private static ApiUrls instance;
    /**
     * Raw map from Integer code to String address; int arguments to put and get are autoboxed to
     * Integer, so lookups by int match the stored keys.
     */
    private Map urls = new HashMap();

    /**
     * Codes are not contiguous (1033, 1034 and 1039 are absent, and 1004 is put out of sequence);
     * insertion order has no effect in a HashMap.
     */
    private ApiUrls()
    {
        urls.put(1000, "http://service.example/api/version");
        urls.put(1001,"http://service.example/api/authkeyapply");
        urls.put(1002,"http://service.example/api/userregistersmscode");
        urls.put(1003,"http://service.example/api/userlogin");
        urls.put(1005,"http://service.example/api/userregister");
        urls.put(1006,"http://service.example/api/userpasswordeditbysmscode");
        urls.put(1007,"http://service.example/api/usergetbackpasswordsmscode");
        urls.put(1008,"http://service.example/api/useredit");
        urls.put(1009,"http://service.example/api/activitytrailerrechargelist");
        urls.put(1010,"http://service.example/api/activityunderwayrechargelist");
        urls.put(1011,"http://service.example/api/overallrankinglist");
        urls.put(1012,"http://service.example/api/useractivityrecordlist");
        urls.put(1013, "http://service.example/api/activitycompleterechargelist");
        urls.put(1014, "http://service.example/api/activitycompleterebatelist");
        urls.put(1015, "http://service.example/api/activityrebatelist");
        urls.put(1016, "http://service.example/api/userranking");
        urls.put(1017, "http://service.example/api/activityrecharge");
        urls.put(1018, "http://service.example/api/activityrebate");
        urls.put(1019, "http://service.example/api/usercourse");
        urls.put(1020, "http://service.example/api/activityrechargeapplyv2");
        urls.put(1021, "http://service.example/api/activityrebateapply");
        urls.put(1022, "http://service.example/api/config");
        urls.put(1023, "http://service.example/api/usermessagelist");
        urls.put(1024, "http://service.example/api/usermessagedelete");
        urls.put(1025, "http://service.example/api/usermessageopen");
        urls.put(1004, "http://service.example/api/totalamount");
        urls.put(1026, "http://service.example/api/activityoverduerechargelist");
        urls.put(1027, "http://service.example/api/userpasswordeditbyoldpassword");
        urls.put(1028, "http://service.example/api/power");
        urls.put(1029, "http://service.example/api/notice");
        urls.put(1030, "http://service.example/api/noticepointadd");
        urls.put(1031, "http://service.example/api/userinvite");
        urls.put(1032, "http://service.example/api/useractivationkey");
        urls.put(1040, "http://service.example/api/exchangegoodslist");
        urls.put(1041, "http://service.example/api/exchange");
        urls.put(1042, "http://service.example/api/exchangegamelist");
        urls.put(1043, "http://service.example/api/exchangegamedownload");
        urls.put(1035, "http://service.example/api/giftlist");
        urls.put(1036, "http://service.example/api/giftinfo");
        urls.put(1037, "http://service.example/api/giftexchange");
        urls.put(1038, "http://service.example/api/giftmylist");
    }

    public static ApiUrls getInstance()
    {
        // Built on the first call; later calls return the same object.
        if (instance == null)
            instance = new ApiUrls();

        return instance;
    }

    /**
     * The service's address: the setting "service.url", https://service.example unless it is set.
     * getUrl puts it in place of the http://service.example that each address above starts with.
     */
    public static String host()
    {
        return System.getProperty("service.url", "https://service.example");
    }

    public String getUrl(int urlType)
    {
        // urlType must be one of the codes put in the constructor, since an absent code yields
        // null before replace is called. Example: code 1003 with service.url unset gives the
        // stored userlogin entry with its prefix replaced by the default host from host().
        return ((String)urls.get(urlType)).replace("http://service.example", host());
    }
}

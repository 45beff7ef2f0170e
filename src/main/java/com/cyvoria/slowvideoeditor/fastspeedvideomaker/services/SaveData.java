/*
 * Keeps the app's small persistent settings and user state in one private SharedPreferences file.
 * It exposes a String key constant per entry and static getter/setter pairs around those keys.
 * Every accessor first resolves the file through getSharedPreferences. It then reads with a typed
 * getter and a fixed fallback, or writes through an Editor and commits before returning. The
 * accessors use each key with a single value type (String, boolean, int or float), so code
 * elsewhere that touches a key must use that same type. clearPrefrence and ClearData wipe the
 * whole file, after which every getter returns its fallback.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;

/**
 * All members are static, so callers pass a Context on every call instead of holding an instance;
 * the Context is used only to locate the preferences file and to read the app_name string that
 * names it.
 */
public class SaveData {

    /**
     * Each constant's string value is the key actually written to disk, so changing a value leaves
     * data saved under the old string unreadable on installed devices while the getter silently
     * returns its fallback.
     */
    public static final String TokenFCM = "TokenFCM";
    /**
     * The field name and the stored key differ: setTopicFCM and getTopicFCM keep their boolean
     * under the string IsTokenFCM, not TopicFCM.
     */
    public static final String TopicFCM = "IsTokenFCM";
    public static final String Login = "Login";
    /**
     * Holds the boolean written by setLoginWithGuest; it is stored apart from the Login flag, and
     * nothing in this class keeps the two consistent with each other.
     */
    public static final String Logintype = "logintype";
    public static final String LoginToken = "LoginToken";
    public static final String IsVerify = "IsVerify";
    public static final String IsActive = "IsActive";
    /**
     * Stored as an int; getNotificationCount falls back to 0, so a fresh install or a cleared file
     * reads as zero.
     */
    public static final String NotificationCount = "NotificationCount";


    /**
     * VideoRate, VideoHelp, AppHelp and MobileAds are plain Strings with an empty fallback.
     */
    public static final String VideoRate = "VideoRate";
    public static final String VideoHelp = "VideoHelp";
    public static final String AppHelp = "AppHelp";
    public static final String MobileAds = "MobileAds";
    /**
     * CurrentClick and MaxClick are two independent ints, both falling back to 0; any comparison
     * between them is left to callers.
     */
    public static final String CurrentClick = "CurrentClick";
    public static final String MaxClick = "MaxClick";


    /**
     * This exact string is the on-disk key; changing it makes existing installs lose the stored
     * flag and read the fallback true again.
     */
    public static final String FistTimeOpen = "FistTimeOpen";
    public static final String SpinnerClick = "SpinnerClick";
    public static final String SpinnerDownload = "SpinnerDownload";
    public static final String SpinnerType = "SpinnerType";
    public static final String SpinnerTotal = "SpinnerTotal";
    public static final String SpinnerClickCount = "SpinnerClickCount";
    public static final String SpinnerDownloadCount = "SpinnerDownloadCount";
    /**
     * SpinnerTotal, SpinnerTotalComp, SpinnerClickCount and SpinnerDownloadCount are ints, while
     * SpinnerClick and SpinnerDownload are booleans and SpinnerType is a String.
     */
    public static final String SpinnerTotalComp = "SpinnerTotalComp";

    /**
     * The App-prefixed keys form a second set beside CurrentClick, MaxClick and the unprefixed ad
     * keys; each has its own accessors and none shares storage with the unprefixed names.
     */
    public static final String AppMaxClick = "AppMaxClick";
    public static final String AppCurrentClick = "AppCurrentClick";
    public static final String AppRate = "AppRate";
    public static final String AppNextOne = "AppNextOne";
    public static final String AppNextTwo = "AppNextTwo";
    public static final String AppBannerOne = "AppBannerOne";
    public static final String AppBannerTwo = "AppBannerTwo";
    public static final String AppBannerThree = "AppBannerThree";
    public static final String AppBannerFour = "AppBannerFour";
    public static final String AppInterstitialOne = "AppInterstitialOne";
    public static final String AppInterstitialTwo = "AppInterstitialTwo";
    public static final String AppInterstitialThree = "AppInterstitialThree";
    public static final String AppInterstitialFour = "AppInterstitialFour";
    public static final String AppFistTimeOpen = "AppFistTimeOpen";

    /**
     * Profile keys from here down to TodayDiceCount are mostly Strings, but TodayBonus and
     * IsSuccess are booleans, Bonus is a float and the Today*Count keys are ints; check the
     * accessor before writing one of them from elsewhere.
     */
    public static final String ID = "ID";
    public static final String GivenName = "GivenName";

    public static final String FamilyName = "FamilyName";
    public static final String Name = "Name";
    public static final String Role = "Role";
    public static final String MobileNo = "MobileNo";
    public static final String IsSuccess = "IsSuccess";
    public static final String Email = "Email";
    public static final String Address = "Address";
    public static final String City = "City";
    public static final String State = "State";
    public static final String Country = "Country";
    public static final String CountryCode = "CountryCode";
    public static final String ReferralCode = "ReferralCode";
    public static final String PhotoUrl = "PhotoUrl";
    public static final String Balance = "Balance";
    public static final String Doller = "Doller";
    public static final String Rs = "Rs";
    public static final String TodayBonus = "TodayBonus";
    public static final String TodayCount = "TodayCount";
    public static final String NextBonusTime = "NextBonusTime";
    public static final String TodayDate = "TodayDate";
    public static final String Bonus = "Bonus";
    public static final String TodayGKCount = "TodayGKCount";
    public static final String TodayMathsCount = "TodayMathsCount";
    public static final String TodayDiceCount = "TodayDiceCount";


    /**
     * CurrentDate and Tab1 to Tab10 are all plain Strings with an empty fallback.
     */
    public static final String CurrentDate = "CurrentDate";
    public static final String Tab1 = "Tab1";
    public static final String Tab2 = "Tab2";
    public static final String Tab3 = "Tab3";
    public static final String Tab4 = "Tab4";
    public static final String Tab5 = "Tab5";
    public static final String Tab6 = "Tab6";
    public static final String Tab7 = "Tab7";
    public static final String Tab8 = "Tab8";
    public static final String Tab9 = "Tab9";
    public static final String Tab10 = "Tab10";

    /**
     * YourPromort and Earned are floats, unlike PromoCode beside them, which is a String.
     */
    public static final String PromoCode = "PromoCode";
    public static final String YourPromort = "YourPromort";
    public static final String Earned = "Earned";

    /**
     * UserBlock is stored as an int, not as a boolean like IsGoogle and IsFacebook next to it.
     */
    public static final String IsGoogle = "IsGoogle";
    public static final String IsFacebook = "IsFacebook";
    public static final String UserBlock = "UserBlock";
    public static final String VideoOne = "VideoOne";
    public static final String VideoTwo = "VideoTwo";
    public static final String NextSpin = "NextSpin";
    public static final String NextBoost = "NextBoost";
    /**
     * Read through getMyCoin with a non-zero text fallback, unlike NewCoin, which falls back to
     * "0".
     */
    public static final String MyCoin = "MyCoin";
    /**
     * GK_QuizID, FlipCoinID and MathsPuzzleID have getters with fixed non-empty fallbacks but no
     * setters in this class.
     */
    public static final String GK_QuizID = "GK_QuizID";
    public static final String FlipCoinID = "FlipCoinID";
    public static final String NativeOne = "NativeOne";
    public static final String NativeTwo = "NativeTwo";
    public static final String BannerOne = "BannerOne";
    public static final String BannerTwo = "BannerTwo";
    public static final String InterstitialOne = "InterstitialOne";
    public static final String InterstitialTwo = "InterstitialTwo";
    public static final String UniqueID = "UniqueID";
    public static final String IsNotification = "IsNotification";
    public static final String MathsPuzzleID = "MathsPuzzleID";

    public static final String DateOfBirth = "DateOfBirth";
    public static final String YoutubeLink = "YoutubeLink";
    public static final String YoutubeCoin = "YoutubeCoin";
    public static final String TelegramLink = "TelegramLink";
    public static final String TelegramCoin = "TelegramCoin";

    /**
     * The FB-prefixed ad keys are Strings with empty fallbacks and are stored apart from the
     * unprefixed NativeOne, BannerOne and InterstitialOne entries.
     */
    public static final String FBNativeOne = "FBNativeOne";
    public static final String FBNativeTwo = "FBNativeTwo";
    public static final String FBBannerOne = "FBBannerOne";
    public static final String FBBannerTwo = "FBBannerTwo";
    public static final String FBInterstitialOne = "FBInterstitialOne";
    public static final String FBInterstitialTwo = "FBInterstitialTwo";

    public static final String FBNativeBannerOne = "FBNativeBannerOne";
    public static final String FBNativeBannerTwo = "FBNativeBannerTwo";

    public static final String NewCoin = "NewCoin";
    /**
     * CountryListOffline and AllInstalledApp each hold a whole payload as one String;
     * SharedPreferences keeps the full file in memory and rewrites it on every commit, so large
     * values here make each commit in this class slower.
     */
    public static final String CountryListOffline = "CountryListOffline";
    public static final String AllInstalledApp = "AllInstalledApp";

    /**
     * The ten key1/key2 entries are plain Strings; their setters take the value before the
     * Context, the reverse of most setters in this class.
     */
    public static final String key1_F_G_F = "key1_F_G_F";
    public static final String key2_F_G_F = "key2_F_G_F";
    public static final String key1_B_G_U = "key1_B_G_U";
    public static final String key2_B_G_U = "key2_B_G_U";
    public static final String key1_B_G_D = "key1_B_G_D";
    public static final String key2_B_G_D = "key2_B_G_D";
    public static final String key1_F_F_F = "key1_F_F_F";
    public static final String key2_F_F_F = "key2_F_F_F";
    public static final String key1_B_F_D = "key1_B_F_D";
    public static final String key2_B_F_D = "key2_B_F_D";
    /**
     * This is the key behind setFirsttimeBoolean and getfirsttimeBoolean, not a separate setting.
     */
    public static final String firebase = "firebase";


    /**
     * Both launch-date keys are read with a computed fallback, not a constant one, see their
     * getters.
     */
    public static final String LastLaunchDate = "LastLaunchDate";
    public static final String LastLaunchDatePic = "LastLaunchDatePic";


    // Preferences file is named after the app name without spaces
    public static SharedPreferences getSharedPreferences(Context ctx) {
        // Context.getSharedPreferences returns the same instance for a given name within a
        // process, so calling this on every access does not reopen the file. For example, an
        // app_name of "My App" yields the file MyApp. Because the name comes from a string
        // resource, a changed or translated app_name points reads at a different, empty file.
        return ctx.getSharedPreferences(ctx.getString(R.string.app_name).replace(" ", ""), Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key in this preferences file.
     */
    private static void putString(Context context, String key, String value) {
        // commit writes to disk synchronously before returning, so the value is persisted once a
        // setter returns, at the cost of blocking the calling thread; the boolean it returns is
        // not passed back to callers.
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * Removes every key in the file, including login state, tokens and counters; afterwards each
     * getter returns its fallback, e.g. getMyCoin gives "1000000", getTodayCount gives 10 and
     * getFistTimeOpen gives true.
     */
    public static void clearPrefrence(Context context){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // An Editor applies clear before any puts made in the same edit, whatever the call order,
        // so a reset-then-seed must use two separate edits.
        editor.clear();
        editor.commit();
    }

    /**
     * Performs the same three steps as clearPrefrence (one Editor, clear, commit); calling either
     * one wipes all stored keys.
     */
    public static void ClearData(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.clear();
        editor.commit();
    }



    /**
     * Stores under the key named by the firebase constant; a null Boolean would throw when unboxed
     * into putBoolean's primitive parameter.
     */
    public static void setFirsttimeBoolean(Context context,Boolean value){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(firebase,value);
        editor.commit();
    }


    /**
     * Writes the flag under IsTokenFCM; getTopicFCM reads it back with false as the fallback.
     */
    public static void setTopicFCM(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(TopicFCM, value);
        editor.commit();
    }


    public static boolean getTopicFCM(Context context) {
        return getSharedPreferences(context).getBoolean(TopicFCM, false);
    }

    /**
     * String setters here go through putString. The matching getters read the key
     * with getString, so whatever ends up under the key must be a String for them not to throw.
     */
    public static void setTokenFCM(Context context, String value) {
        putString(context, TokenFCM, value);
    }


    /**
     * Returns "" when no token has been stored, so callers get an empty string rather than null
     * for the unset case.
     */
    public static String getTokenFCM(Context context) {
        return getSharedPreferences(context).getString(TokenFCM, "");
    }

    /**
     * The primitive read is boxed on return, so the result is never null; it stays false until
     * setFirsttimeBoolean stores true.
     */
    public static Boolean getfirsttimeBoolean(Context context){
        return getSharedPreferences(context).getBoolean(firebase,false);
    }


    /**
     * Uses the Logintype key; the separate Login flag is written only by setLogin.
     */
    public static void setLoginWithGuest(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(Logintype, value);
        editor.commit();
    }


    /**
     * Reads false on a fresh install or after a clear, the same as an explicit false.
     */
    public static boolean getLoginWithGuest(Context context) {
        return getSharedPreferences(context).getBoolean(Logintype, false);
    }


    /**
     * Value comes first and Context second in all ten key setters; keep that order when adding or
     * calling one.
     */
    public static void setKey1_F_G_F(String value, Context context) {
        putString(context, key1_F_G_F, value);
    }

    public static void setKey2_F_G_F(String value, Context context) {
        putString(context, key2_F_G_F, value);
    }

    public static void setKey1_B_G_U(String value, Context context) {
        putString(context, key1_B_G_U, value);
    }

    public static void setKey2_B_G_U(String value, Context context) {
        putString(context, key2_B_G_U, value);
    }

    public static void setKey1_B_G_D(String value, Context context) {
        putString(context, key1_B_G_D, value);
    }

    public static void setKey2_B_G_D(String value, Context context) {
        putString(context, key2_B_G_D, value);
    }

    public static void setKey1_F_F_F(String value, Context context) {
        putString(context, key1_F_F_F, value);
    }

    public static void setKey2_F_F_F(String value, Context context) {
        putString(context, key2_F_F_F, value);
    }

    public static void setKey1_B_F_D(String value, Context context) {
        putString(context, key1_B_F_D, value);
    }

    public static void setKey2_B_F_D(String value, Context context) {
        putString(context, key2_B_F_D, value);
    }

    /**
     * The key getters return "" when an entry is missing, which callers cannot tell apart from an
     * explicitly stored empty string.
     */
    public static String getKey1_F_G_F(Context context) {
        return getSharedPreferences(context).getString(key1_F_G_F, "");
    }

    public static String getKey2_F_G_F(Context context) {
        return getSharedPreferences(context).getString(key2_F_G_F, "");
    }

    public static String getKey1_B_G_U(Context context) {
        return getSharedPreferences(context).getString(key1_B_G_U, "");
    }

    public static String getKey2_B_G_U(Context context) {
        return getSharedPreferences(context).getString(key2_B_G_U, "");
    }

    public static String getKey1_B_G_D(Context context) {
        return getSharedPreferences(context).getString(key1_B_G_D, "");
    }

    public static String getKey2_B_G_D(Context context) {
        return getSharedPreferences(context).getString(key2_B_G_D, "");
    }

    public static String getKey1_F_F_F(Context context) {
        return getSharedPreferences(context).getString(key1_F_F_F, "");
    }

    public static String getKey2_F_F_F(Context context) {
        return getSharedPreferences(context).getString(key2_F_F_F, "");
    }

    public static String getKey1_B_F_D(Context context) {
        return getSharedPreferences(context).getString(key1_B_F_D, "");
    }

    public static String getKey2_B_F_D(Context context) {
        return getSharedPreferences(context).getString(key2_B_F_D, "");
    }


    /**
     * Returns "" until setCountryListOffline has stored something, so a caller must treat the
     * empty string as no cached data.
     */
    public static String getCountryListOffline(Context context) {
        return getSharedPreferences(context).getString(CountryListOffline, "");
    }

    /**
     * Replaces the whole stored String in one commit; nothing here merges it with the previous
     * value.
     */
    public static void setCountryListOffline(Context context, String value) {
        putString(context, CountryListOffline, value);
    }

    /**
     * Returns "" until setAllInstalledApp has run, and again after a clear.
     */
    public static String getAllInstalledApp(Context context) {
        return getSharedPreferences(context).getString(AllInstalledApp, "");
    }

    /**
     * Overwrites the previous value wholesale and rewrites the preferences file on commit.
     */
    public static void setAllInstalledApp(Context context, String value) {
        putString(context, AllInstalledApp, value);
    }


    /**
     * Stores the number as text, so the caller decides its format; getNewCoin hands back exactly
     * what was stored.
     */
    public static void setNewCoin(Context context, String value) {
        putString(context, NewCoin, value);
    }

    /**
     * Falls back to "0", so a caller that parses this with Integer.parseInt gets 0 on a fresh
     * install instead of a NumberFormatException on "".
     */
    public static String getNewCoin(Context context) {
        return getSharedPreferences(context).getString(NewCoin, "0");
    }

    /**
     * FBNativeBannerOne and FBNativeBannerTwo have their own keys, separate from FBNativeOne and
     * FBNativeTwo below.
     */
    public static void setFBNativeBannerOne(Context context, String value) {
        putString(context, FBNativeBannerOne, value);
    }

    public static String getFBNativeBannerOne(Context context) {
        return getSharedPreferences(context).getString(FBNativeBannerOne, "");
    }

    public static void setFBNativeBannerTwo(Context context, String value) {
        putString(context, FBNativeBannerTwo, value);
    }

    public static String getFBNativeBannerTwo(Context context) {
        return getSharedPreferences(context).getString(FBNativeBannerTwo, "");
    }


    /**
     * Each FB ad setter writes one String; the matching getter returns "" until it is set.
     */
    public static void setFBNativeOne(Context context, String value) {
        putString(context, FBNativeOne, value);
    }

    public static String getFBNativeOne(Context context) {
        return getSharedPreferences(context).getString(FBNativeOne, "");
    }

    public static void setFBNativeTwo(Context context, String value) {
        putString(context, FBNativeTwo, value);
    }

    public static String getFBNativeTwo(Context context) {
        return getSharedPreferences(context).getString(FBNativeTwo, "");
    }

    public static void setFBBannerOne(Context context, String value) {
        putString(context, FBBannerOne, value);
    }

    public static String getFBBannerOne(Context context) {
        return getSharedPreferences(context).getString(FBBannerOne, "");
    }

    public static void setFBBannerTwo(Context context, String value) {
        putString(context, FBBannerTwo, value);
    }

    public static String getFBBannerTwo(Context context) {
        return getSharedPreferences(context).getString(FBBannerTwo, "");
    }

    public static void setFBInterstitialOne(Context context, String value) {
        putString(context, FBInterstitialOne, value);
    }

    public static String getFBInterstitialOne(Context context) {
        return getSharedPreferences(context).getString(FBInterstitialOne, "");
    }

    public static void setFBInterstitialTwo(Context context, String value) {
        putString(context, FBInterstitialTwo, value);
    }

    public static String getFBInterstitialTwo(Context context) {
        return getSharedPreferences(context).getString(FBInterstitialTwo, "");
    }

    /**
     * TelegramCoin is stored as text; unlike NewCoin its fallback is "", so parsing an unset value
     * as a number throws NumberFormatException.
     */
    public static void setTelegramCoin(Context context, String value) {
        putString(context, TelegramCoin, value);
    }

    public static String getTelegramCoin(Context context) {
        return getSharedPreferences(context).getString(TelegramCoin, "");
    }

    /**
     * Stores the link String as given; nothing here checks its form.
     */
    public static void setTelegramLink(Context context, String value) {
        putString(context, TelegramLink, value);
    }

    public static String getTelegramLink(Context context) {
        return getSharedPreferences(context).getString(TelegramLink, "");
    }

    /**
     * Same text-number storage as TelegramCoin, with "" as the fallback.
     */
    public static void setYoutubeCoin(Context context, String value) {
        putString(context, YoutubeCoin, value);
    }

    public static String getYoutubeCoin(Context context) {
        return getSharedPreferences(context).getString(YoutubeCoin, "");
    }

    /**
     * Returns "" until a link is stored, so callers should check for emptiness before opening it.
     */
    public static void setYoutubeLink(Context context, String value) {
        putString(context, YoutubeLink, value);
    }

    public static String getYoutubeLink(Context context) {
        return getSharedPreferences(context).getString(YoutubeLink, "");
    }


    /**
     * The date is kept as an opaque String; this class applies no format, so readers must expect
     * whatever the caller stored.
     */
    public static void setDateOfBirth(Context context, String value) {
        putString(context, DateOfBirth, value);
    }

    public static String getDateOfBirth(Context context) {
        return getSharedPreferences(context).getString(DateOfBirth, "");
    }


    /**
     * Overwrites any earlier identifier; nothing here generates a value when none is stored.
     */
    public static void setUniqueID(Context context, String value) {
        putString(context, UniqueID, value);
    }

    public static String getUniqueID(Context context) {
        return getSharedPreferences(context).getString(UniqueID, "");
    }


    /**
     * The flag falls back to false, so it reads as off until setIsNotification(true) is stored.
     */
    public static void setIsNotification(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IsNotification, value);
        editor.commit();
    }


    public static boolean getIsNotification(Context context) {
        return getSharedPreferences(context).getBoolean(IsNotification, false);
    }

    /**
     * Falls back to a fixed identifier string when nothing is stored; this class has no setter for
     * the key, so the fallback is what callers get unless other code writes it through
     * getSharedPreferences.
     */
    public static String getMathsPuzzleID(Context ctx) {
        return getSharedPreferences(ctx).getString(MathsPuzzleID, "Adea452afc-fdDg84-zdFd4-9d1d-fFS45f4d");
    }


    /**
     * Returns the stored int or 0; a value written under this key with another type would make
     * getInt throw ClassCastException.
     */
    public static int getNotificationCount(Context context) {
        return getSharedPreferences(context).getInt(NotificationCount, 0);
    }

    /**
     * Stores the absolute value given; nothing here increments, so a caller adding one reads
     * getNotificationCount first, e.g. reads 4 and then writes 5.
     */
    public static void setNotificationCount(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(NotificationCount, value);
        editor.commit();
    }


    /**
     * Like getMathsPuzzleID, returns its own fixed fallback string, since no setter for this key
     * exists in this class.
     */
    public static String getGK_QuizID(Context ctx) {
        return getSharedPreferences(ctx).getString(GK_QuizID, "zd8T1s8S-f41c-4570-a57a-GSd8fgF4sf");
    }


    /**
     * Also has a fixed fallback and no setter here; the three ID getters each use a different
     * fallback string.
     */
    public static String getFlipCoinID(Context ctx) {
        return getSharedPreferences(ctx).getString(FlipCoinID, "jgDS5zDfbj4-ae09-4afb-ab94-4dGD5Ff5zd");
    }

    /**
     * VideoOne and VideoTwo are independent Strings with empty fallbacks.
     */
    public static String getVideoOne(Context ctx) {
        return getSharedPreferences(ctx).getString(VideoOne, "");
    }

    public static void setVideoOne(Context context, String value) {
        putString(context, VideoOne, value);
    }

    public static String getVideoTwo(Context ctx) {
        return getSharedPreferences(ctx).getString(VideoTwo, "");
    }

    public static void setVideoTwo(Context context, String value) {
        putString(context, VideoTwo, value);
    }

    /**
     * NextSpin is stored as text, so any time or count it carries is parsed by callers, not here.
     */
    public static String getNextSpin(Context ctx) {
        return getSharedPreferences(ctx).getString(NextSpin, "");
    }

    public static void setNextSpin(Context context, String value) {
        putString(context, NextSpin, value);
    }

    /**
     * Same text storage as NextSpin, under its own key and with an empty fallback.
     */
    public static String getNextBoost(Context ctx) {
        return getSharedPreferences(ctx).getString(NextBoost, "");
    }

    public static void setNextBoost(Context context, String value) {
        putString(context, NextBoost, value);
    }

    /**
     * Falls back to the text "1000000" rather than "0", so an empty or cleared file reports that
     * amount until setMyCoin stores something else.
     */
    public static String getMyCoin(Context ctx) {
        return getSharedPreferences(ctx).getString(MyCoin, "1000000");
    }

    public static void setMyCoin(Context context, String value) {
        putString(context, MyCoin, value);
    }


    public static String getCurrentDate(Context ctx) {
        return getSharedPreferences(ctx).getString(CurrentDate, "");
    }

    /**
     * The parameter named Tab is the date text to store; it goes under CurrentDate, not any Tab
     * key.
     */
    public static void setCurrentDate(Context context, String Tab) {
        putString(context, CurrentDate, Tab);
    }

    /**
     * Tab1 to Tab10 each map to their own key; the getters return "" until the matching setter
     * runs.
     */
    public static String getTab1(Context ctx) {
        return getSharedPreferences(ctx).getString(Tab1, "");
    }

    public static void setTab1(Context context, String Tab) {
        putString(context, Tab1, Tab);
    }

    public static String getTab2(Context ctx) {
        return getSharedPreferences(ctx).getString(Tab2, "");
    }

    public static void setTab2(Context context, String Tab) {
        putString(context, Tab2, Tab);
    }

    public static String getTab3(Context ctx) {
        return getSharedPreferences(ctx).getString(Tab3, "");
    }

    public static void setTab3(Context context, String Tab) {
        putString(context, Tab3, Tab);
    }

    public static String getTab4(Context ctx) {
        return getSharedPreferences(ctx).getString(Tab4, "");
    }

    public static void setTab4(Context context, String Tab) {
        putString(context, Tab4, Tab);
    }

    public static String getTab5(Context ctx) {
        return getSharedPreferences(ctx).getString(Tab5, "");
    }

    public static void setTab5(Context context, String Tab) {
        putString(context, Tab5, Tab);
    }

    public static String getTab6(Context ctx) {
        return getSharedPreferences(ctx).getString(Tab6, "");
    }

    public static void setTab6(Context context, String Tab) {
        putString(context, Tab6, Tab);
    }

    public static String getTab7(Context ctx) {
        return getSharedPreferences(ctx).getString(Tab7, "");
    }

    public static void setTab7(Context context, String Tab) {
        putString(context, Tab7, Tab);
    }


    /**
     * Tab8 to Tab10 follow the same pattern as Tab1 to Tab7, and a clear resets all ten to "".
     */
    public static String getTab8(Context ctx) {
        return getSharedPreferences(ctx).getString(Tab8, "");
    }

    public static void setTab8(Context context, String Tab) {
        putString(context, Tab8, Tab);
    }

    public static String getTab9(Context ctx) {
        return getSharedPreferences(ctx).getString(Tab9, "");
    }

    public static void setTab9(Context context, String Tab) {
        putString(context, Tab9, Tab);
    }

    public static String getTab10(Context ctx) {
        return getSharedPreferences(ctx).getString(Tab10, "");
    }

    public static void setTab10(Context context, String Tab) {
        putString(context, Tab10, Tab);
    }


    /**
     * BannerOne and BannerTwo are the unprefixed banner entries, kept apart from the FB and App
     * variants.
     */
    public static String getBannerOne(Context ctx) {
        return getSharedPreferences(ctx).getString(BannerOne, "");
    }

    public static void setBannerOne(Context context, String value) {
        putString(context, BannerOne, value);
    }

    public static String getBannerTwo(Context ctx) {
        return getSharedPreferences(ctx).getString(BannerTwo, "");
    }

    public static void setBannerTwo(Context context, String value) {
        putString(context, BannerTwo, value);
    }

    /**
     * The InterstitialOne and InterstitialTwo Strings fall back to "" when unset.
     */
    public static String getInterstitialOne(Context ctx) {
        return getSharedPreferences(ctx).getString(InterstitialOne, "");
    }

    public static void setInterstitialOne(Context context, String value) {
        putString(context, InterstitialOne, value);
    }

    public static String getInterstitialTwo(Context ctx) {
        return getSharedPreferences(ctx).getString(InterstitialTwo, "");
    }

    public static void setInterstitialTwo(Context context, String value) {
        putString(context, InterstitialTwo, value);
    }

    /**
     * NativeOne and NativeTwo store Strings the same way as the banner and interstitial keys.
     */
    public static String getNativeOne(Context ctx) {
        return getSharedPreferences(ctx).getString(NativeOne, "");
    }

    public static void setNativeOne(Context context, String value) {
        putString(context, NativeOne, value);
    }

    public static String getNativeTwo(Context ctx) {
        return getSharedPreferences(ctx).getString(NativeTwo, "");
    }

    public static void setNativeTwo(Context context, String value) {
        putString(context, NativeTwo, value);
    }

    /**
     * Stored with putFloat, so values keep about seven significant digits; for example, 1234567.89
     * comes back as 1234567.875.
     */
    public static float getYourPromort(Context ctx) {
        return getSharedPreferences(ctx).getFloat(YourPromort, 0.0f);
    }

    /**
     * Writing a float here replaces the previous value; adding to it means reading getYourPromort
     * first and storing the sum.
     */
    public static void setYourPromort(Context context, float value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putFloat(YourPromort, value);
        editor.commit();
    }


    /**
     * Reads 0.0f on a fresh install or after a clear.
     */
    public static float getEarned(Context ctx) {
        return getSharedPreferences(ctx).getFloat(Earned, 0.0f);
    }

    /**
     * A float store, with the same precision limits as YourPromort.
     */
    public static void setEarned(Context context, float value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putFloat(Earned, value);
        editor.commit();
    }


    /**
     * Bonus is a float, unlike TodayBonus, which is a boolean flag with its own key.
     */
    public static float getBonus(Context ctx) {
        return getSharedPreferences(ctx).getFloat(Bonus, 0.0f);
    }

    /**
     * Stores the float as given; nothing here resets it per day.
     */
    public static void setBonus(Context context, float value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putFloat(Bonus, value);
        editor.commit();
    }


    /**
     * Returns "" when no login token is stored, e.g. after clearPrefrence or ClearData.
     */
    public static String getLoginToken(Context ctx) {
        return getSharedPreferences(ctx).getString(LoginToken, "");
    }

    /**
     * Goes through putString and commits immediately, so the token is on disk before the caller
     * continues.
     */
    public static void setLoginToken(Context context, String value) {
        putString(context, LoginToken, value);
    }

    /**
     * Returns the stored text or "" for VideoRate; no numeric conversion happens here.
     */
    public static String getVideoRate(Context ctx) {
        return getSharedPreferences(ctx).getString(VideoRate, "");
    }

    public static void setVideoRate(Context context, String value) {
        putString(context, VideoRate, value);
    }

    public static String getVideoHelp(Context ctx) {
        return getSharedPreferences(ctx).getString(VideoHelp, "");
    }

    public static void setVideoHelp(Context context, String value) {
        putString(context, VideoHelp, value);
    }

    public static String getAppHelp(Context ctx) {
        return getSharedPreferences(ctx).getString(AppHelp, "");
    }

    public static void setAppHelp(Context context, String value) {
        putString(context, AppHelp, value);
    }

    /**
     * MobileAds is a String entry, not a boolean switch, so callers interpret its text.
     */
    public static String getMobileAds(Context ctx) {
        return getSharedPreferences(ctx).getString(MobileAds, "");
    }

    public static void setMobileAds(Context context, String value) {
        putString(context, MobileAds, value);
    }


    /**
     * Returns 0 when unset; stored as an int by setCurrentClick.
     */
    public static int getCurrentClick(Context ctx) {
        return getSharedPreferences(ctx).getInt(CurrentClick, 0);
    }

    /**
     * Stores the absolute value, e.g. a caller counting clicks reads 2 and writes 3.
     */
    public static void setCurrentClick(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(CurrentClick, value);
        editor.commit();
    }


    /**
     * MaxClick also falls back to 0, so an unset limit and an explicit 0 look the same.
     */
    public static int getMaxClick(Context ctx) {
        return getSharedPreferences(ctx).getInt(MaxClick, 0);
    }

    public static void setMaxClick(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(MaxClick, value);
        editor.commit();
    }


    /**
     * The contact and address fields from Email to CountryCode are independent Strings with empty
     * fallbacks.
     */
    public static String getEmail(Context ctx) {
        return getSharedPreferences(ctx).getString(Email, "");
    }

    public static void setEmail(Context context, String value) {
        putString(context, Email, value);
    }

    public static String getMobileNo(Context ctx) {
        return getSharedPreferences(ctx).getString(MobileNo, "");
    }

    public static void setMobileNo(Context context, String value) {
        putString(context, MobileNo, value);
    }

    public static String getAddress(Context ctx) {
        return getSharedPreferences(ctx).getString(Address, "");
    }

    public static void setAddress(Context context, String value) {
        putString(context, Address, value);
    }

    public static String getCity(Context ctx) {
        return getSharedPreferences(ctx).getString(City, "");
    }

    public static void setCity(Context context, String value) {
        putString(context, City, value);
    }

    public static String getState(Context ctx) {
        return getSharedPreferences(ctx).getString(State, "");
    }

    public static void setState(Context context, String value) {
        putString(context, State, value);
    }

    public static String getCountry(Context ctx) {
        return getSharedPreferences(ctx).getString(Country, "");
    }

    public static void setCountry(Context context, String value) {
        putString(context, Country, value);
    }

    public static String getCountryCode(Context ctx) {
        return getSharedPreferences(ctx).getString(CountryCode, "");
    }

    public static void setCountryCode(Context context, String value) {
        putString(context, CountryCode, value);
    }


    /**
     * Returns "" when no referral code is stored.
     */
    public static String getReferralCode(Context ctx) {
        return getSharedPreferences(ctx).getString(ReferralCode, "");
    }

    public static void setReferralCode(Context context, String value) {
        putString(context, ReferralCode, value);
    }

    public static String getFamilyName(Context ctx) {
        return getSharedPreferences(ctx).getString(FamilyName, "");
    }

    public static void setFamilyName(Context context, String value) {
        putString(context, FamilyName, value);
    }

    /**
     * Doller and Rs are text amounts, so any arithmetic on them needs parsing by the caller.
     */
    public static String getDoller(Context ctx) {
        return getSharedPreferences(ctx).getString(Doller, "");
    }

    public static void setDoller(Context context, String value) {
        putString(context, Doller, value);
    }

    public static String getRs(Context ctx) {
        return getSharedPreferences(ctx).getString(Rs, "");
    }

    public static void setRs(Context context, String value) {
        putString(context, Rs, value);
    }


    /**
     * Falls back to true, so before the first setTodayBonus call and after a clear it reads as
     * true.
     */
    public static boolean getTodayBonus(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(TodayBonus, true);
    }

    public static void setTodayBonus(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(TodayBonus, value);
        editor.commit();
    }


    /**
     * Falls back to 10, not 0 like the other daily counters, so an unset or cleared file reports
     * 10.
     */
    public static int getTodayCount(Context ctx) {
        return getSharedPreferences(ctx).getInt(TodayCount, 10);
    }

    public static void setTodayCount(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(TodayCount, value);
        editor.commit();
    }


    /**
     * TodayGKCount, TodayMathsCount and TodayDiceCount are separate ints, each falling back to 0.
     */
    public static int getTodayGKCount(Context ctx) {
        return getSharedPreferences(ctx).getInt(TodayGKCount, 0);
    }

    public static void setTodayGKCount(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(TodayGKCount, value);
        editor.commit();
    }


    public static int getTodayMathsCount(Context ctx) {
        return getSharedPreferences(ctx).getInt(TodayMathsCount, 0);
    }

    public static void setTodayMathsCount(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(TodayMathsCount, value);
        editor.commit();
    }


    public static int getTodayDiceCount(Context ctx) {
        return getSharedPreferences(ctx).getInt(TodayDiceCount, 0);
    }

    public static void setTodayDiceCount(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(TodayDiceCount, value);
        editor.commit();
    }


    /**
     * Stored as text; any time comparison is done by callers.
     */
    public static String getNextBonusTime(Context ctx) {
        return getSharedPreferences(ctx).getString(NextBonusTime, "");
    }

    public static void setNextBonusTime(Context context, String value) {
        putString(context, NextBonusTime, value);
    }

    public static String getPromoCode(Context ctx) {
        return getSharedPreferences(ctx).getString(PromoCode, "");
    }

    public static void setPromoCode(Context context, String value) {
        putString(context, PromoCode, value);
    }

    /**
     * TodayDate is a String separate from CurrentDate, and each has its own setter.
     */
    public static String getTodayDate(Context ctx) {
        return getSharedPreferences(ctx).getString(TodayDate, "");
    }

    public static void setTodayDate(Context context, String value) {
        putString(context, TodayDate, value);
    }


    /**
     * Balance is text here, unlike the float Earned and Bonus entries.
     */
    public static String getBalance(Context ctx) {
        return getSharedPreferences(ctx).getString(Balance, "");
    }

    public static void setBalance(Context context, String value) {
        putString(context, Balance, value);
    }


    public static String getPhotoUrl(Context ctx) {
        return getSharedPreferences(ctx).getString(PhotoUrl, "");
    }

    public static void setPhotoUrl(Context context, String value) {
        putString(context, PhotoUrl, value);
    }


    /**
     * SpinnerClick and SpinnerDownload are booleans falling back to false.
     */
    public static boolean getSpinnerClick(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(SpinnerClick, false);
    }

    public static void setSpinnerClick(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SpinnerClick, value);
        editor.commit();
    }


    public static boolean getSpinnerDownload(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(SpinnerDownload, false);
    }

    public static void setSpinnerDownload(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SpinnerDownload, value);
        editor.commit();
    }


    public static String getSpinnerType(Context ctx) {
        return getSharedPreferences(ctx).getString(SpinnerType, "");
    }

    public static void setSpinnerType(Context context, String value) {
        putString(context, SpinnerType, value);
    }


    /**
     * The spinner totals and counts are ints defaulting to 0, stored as absolute values.
     */
    public static int getSpinnerTotal(Context ctx) {
        return getSharedPreferences(ctx).getInt(SpinnerTotal, 0);
    }

    public static void setSpinnerTotal(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SpinnerTotal, value);
        editor.commit();
    }


    public static int getSpinnerTotalComp(Context ctx) {
        return getSharedPreferences(ctx).getInt(SpinnerTotalComp, 0);
    }

    public static void setSpinnerTotalComp(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SpinnerTotalComp, value);
        editor.commit();
    }


    public static int getSpinnerClickCount(Context ctx) {
        return getSharedPreferences(ctx).getInt(SpinnerClickCount, 0);
    }

    public static void setSpinnerClickCount(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SpinnerClickCount, value);
        editor.commit();
    }

    public static int getSpinnerDownloadCount(Context ctx) {
        return getSharedPreferences(ctx).getInt(SpinnerDownloadCount, 0);
    }

    public static void setSpinnerDownloadCount(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SpinnerDownloadCount, value);
        editor.commit();
    }


    /**
     * Returns true until setFistTimeOpen(false) is stored, and true again after a clear.
     */
    public static boolean getFistTimeOpen(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(FistTimeOpen, true);
    }

    public static void setFistTimeOpen(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(FistTimeOpen, value);
        editor.commit();
    }


    /**
     * AppMaxClick and AppCurrentClick mirror MaxClick and CurrentClick under separate keys, both
     * falling back to 0.
     */
    public static int getAppMaxClick(Context ctx) {
        return getSharedPreferences(ctx).getInt(AppMaxClick, 0);
    }

    public static void setAppMaxClick(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(AppMaxClick, value);
        editor.commit();
    }


    public static int getAppCurrentClick(Context ctx) {
        return getSharedPreferences(ctx).getInt(AppCurrentClick, 0);
    }

    public static void setAppCurrentClick(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(AppCurrentClick, value);
        editor.commit();
    }


    /**
     * The App-prefixed ad and rate Strings all fall back to "".
     */
    public static String getAppRate(Context ctx) {
        return getSharedPreferences(ctx).getString(AppRate, "");
    }

    public static void setAppRate(Context context, String value) {
        putString(context, AppRate, value);
    }

    public static String getAppNextOne(Context ctx) {
        return getSharedPreferences(ctx).getString(AppNextOne, "");
    }

    public static void setAppNextOne(Context context, String value) {
        putString(context, AppNextOne, value);
    }

    public static String getAppNextTwo(Context ctx) {
        return getSharedPreferences(ctx).getString(AppNextTwo, "");
    }

    public static void setAppNextTwo(Context context, String value) {
        putString(context, AppNextTwo, value);
    }

    public static String getAppBannerOne(Context ctx) {
        return getSharedPreferences(ctx).getString(AppBannerOne, "");
    }

    public static void setAppBannerOne(Context context, String value) {
        putString(context, AppBannerOne, value);
    }

    public static String getAppBannerTwo(Context ctx) {
        return getSharedPreferences(ctx).getString(AppBannerTwo, "");
    }

    public static void setAppBannerTwo(Context context, String value) {
        putString(context, AppBannerTwo, value);
    }

    public static String getAppBannerThree(Context ctx) {
        return getSharedPreferences(ctx).getString(AppBannerThree, "");
    }

    public static void setAppBannerThree(Context context, String value) {
        putString(context, AppBannerThree, value);
    }

    public static String getAppBannerFour(Context ctx) {
        return getSharedPreferences(ctx).getString(AppBannerFour, "");
    }

    public static void setAppBannerFour(Context context, String value) {
        putString(context, AppBannerFour, value);
    }

    public static String getAppInterstitialOne(Context ctx) {
        return getSharedPreferences(ctx).getString(AppInterstitialOne, "");
    }

    public static void setAppInterstitialOne(Context context, String value) {
        putString(context, AppInterstitialOne, value);
    }

    public static String getAppInterstitialTwo(Context ctx) {
        return getSharedPreferences(ctx).getString(AppInterstitialTwo, "");
    }

    public static void setAppInterstitialTwo(Context context, String value) {
        putString(context, AppInterstitialTwo, value);
    }

    public static String getAppInterstitialThree(Context ctx) {
        return getSharedPreferences(ctx).getString(AppInterstitialThree, "");
    }

    public static void setAppInterstitialThree(Context context, String value) {
        putString(context, AppInterstitialThree, value);
    }

    public static String getAppInterstitialFour(Context ctx) {
        return getSharedPreferences(ctx).getString(AppInterstitialFour, "");
    }

    public static void setAppInterstitialFour(Context context, String value) {
        putString(context, AppInterstitialFour, value);
    }

    /**
     * Kept apart from FistTimeOpen under its own key, also falling back to true.
     */
    public static boolean getAppFistTimeOpen(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(AppFistTimeOpen, true);
    }

    public static void setAppFistTimeOpen(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(AppFistTimeOpen, value);
        editor.commit();
    }

    /**
     * Returns the stored ID String or "", with no conversion to a number.
     */
    public static String getID(Context ctx) {
        return getSharedPreferences(ctx).getString(ID, "");
    }

    public static void setID(Context context, String value) {
        putString(context, ID, value);
    }

    public static String getGivenName(Context ctx) {
        return getSharedPreferences(ctx).getString(GivenName, "");
    }

    public static void setGivenName(Context context, String value) {
        putString(context, GivenName, value);
    }

    /**
     * IsActive is stored as a String, not a boolean like IsVerify, so callers compare its text.
     */
    public static String getIsActive(Context ctx) {
        return getSharedPreferences(ctx).getString(IsActive, "");
    }

    public static void setIsActive(Context context, String value) {
        putString(context, IsActive, value);
    }

    /**
     * Login falls back to false, so a cleared file reads as logged out.
     */
    public static boolean getLogin(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(Login, false);
    }

    public static void setLogin(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(Login, value);
        editor.commit();
    }


    public static String getName(Context ctx) {
        return getSharedPreferences(ctx).getString(Name, "");
    }

    public static void setName(Context context, String value) {
        putString(context, Name, value);
    }

    public static String getRole(Context ctx) {
        return getSharedPreferences(ctx).getString(Role, "");
    }

    public static void setRole(Context context, String value) {
        putString(context, Role, value);
    }

    /**
     * IsSuccess, IsVerify, IsGoogle and IsFacebook are separate booleans, each falling back to
     * false.
     */
    public static boolean getIsSuccess(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(IsSuccess, false);
    }

    public static void setIsSuccess(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IsSuccess, value);
        editor.commit();
    }

    public static boolean getIsVerify(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(IsVerify, false);
    }

    public static void setIsVerify(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IsVerify, value);
        editor.commit();
    }

    public static boolean getIsGoogle(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(IsGoogle, false);
    }

    public static void setIsGoogle(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IsGoogle, value);
        editor.commit();
    }

    public static boolean getIsFacebook(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(IsFacebook, false);
    }

    public static void setIsFacebook(Context context, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IsFacebook, value);
        editor.commit();
    }


    /**
     * Returns 0 when unset; the int is stored as given by setUserBlock.
     */
    public static int getUserBlock(Context ctx) {
        return getSharedPreferences(ctx).getInt(UserBlock, 0);
    }

    public static void setUserBlock(Context context, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(UserBlock, value);
        editor.commit();
    }


    // Defaults to today's date when nothing has been stored yet
    public static String getLastLaunchDate(Context ctx) {
        return getSharedPreferences(ctx).getString(LastLaunchDate, GetServices.GetTodayDate("dd/MM/yyyy", ""));
    }

    /**
     * Store the date in the dd/MM/yyyy pattern passed to the getter's fallback so that stored and
     * fallback values share one format; this setter does not check the format.
     */
    public static void setLastLaunchDate(Context context, String value) {
        putString(context, LastLaunchDate, value);
    }

    /**
     * Kept apart from LastLaunchDate but with the same fallback; the fallback argument is
     * evaluated on every call, even when a value is stored, because Java computes arguments before
     * getString runs.
     */
    public static String getLastLaunchDatePic(Context ctx) {
        return getSharedPreferences(ctx).getString(LastLaunchDatePic, GetServices.GetTodayDate("dd/MM/yyyy", ""));
    }

    /**
     * Same dd/MM/yyyy expectation as setLastLaunchDate, written under its own key.
     */
    public static void setLastLaunchDatePic(Context context, String value) {
        putString(context, LastLaunchDatePic, value);
    }


}

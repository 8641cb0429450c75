/*
 * Holds twenty-eight string values that Gson fills from one JSON object, each read from the key
 * named in its @SerializedName annotation, such as REGISTRATION_FORM_VIEWED. AmplitudeResponse
 * reaches it through its events member, and AmplitudeObject wraps that response under the
 * amplitude key. Every value has a getter, a void setter and a with method that sets the same
 * field and returns this, so several values can be changed in one chained expression. The class
 * keeps no other state, and nothing runs when a value changes.
 */
package com.evralin.ofm.app.modules.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No no-argument constructor is declared, so Gson creates instances without running any
 * constructor; fields whose keys are absent from the JSON stay null.
 */
public class AmplitudeEvents {

    @SerializedName("REGISTRATION_FORM_VIEWED")
    @Expose
    private String REGISTRATIONFORMVIEWED;
    @SerializedName("REGISTRATION_SERVER_CHOSEN")
    @Expose
    private String REGISTRATIONSERVERCHOSEN;
    /**
     * Chosen and not-chosen are two unrelated keys; a payload that supplies only one leaves the
     * other null.
     */
    @SerializedName("REGISTRATION_SERVER_NOT_CHOSEN")
    @Expose
    private String REGISTRATIONSERVERNOTCHOSEN;
    @SerializedName("REGISTRATION_CTA_PLAY_FOR_FREE")
    @Expose
    private String REGISTRATIONCTAPLAYFORFREE;

    /**
     * The REGISTRATION_VALIDATION keys from here through the password pair are stored
     * independently; nothing links a valid entry to its invalid partner.
     */
    @SerializedName("REGISTRATION_VALIDATION_EMAIL_INVALID")
    @Expose
    private String REGISTRATIONVALIDATIONEMAILINVALID;
    @SerializedName("REGISTRATION_VALIDATION_EMAIL_VALID")
    @Expose
    private String REGISTRATIONVALIDATIONEMAILVALID;
    @SerializedName("REGISTRATION_VALIDATION_EMAIL_ALREADY_USED")
    @Expose
    private String REGISTRATIONVALIDATIONEMAILALREADYUSED;
    @SerializedName("REGISTRATION_VALIDATION_PASSWORD_INVALID")
    @Expose
    private String REGISTRATIONVALIDATIONPASSWORDINVALID;
    @SerializedName("REGISTRATION_VALIDATION_PASSWORD_VALID")
    @Expose
    private String REGISTRATIONVALIDATIONPASSWORDVALID;
    /**
     * Country and team-name keys follow; their accessors further down do not all spell the names
     * the way the fields do, so search by key when tracing uses.
     */
    @SerializedName("REGISTRATION_CHOOSE_COUNTRY_VIEWED")
    @Expose
    private String REGISTRATIONCHOOSECOUNTRYVIEWED;
    @SerializedName("REGISTRATION_CHOOSE_COUNTRY_CHOSEN")
    @Expose
    private String REGISTRATIONCHOOSECOUNTRYCHOSEN;
    @SerializedName("REGISTRATION_CHOOSE_TEAMNAME_BLACKLISTED")
    @Expose
    private String REGISTRATIONCHOOSETEAMNAMEBLACKLISTED;
    @SerializedName("REGISTRATION_CHOOSE_TEAMNAME_BAD_CHARACTERS")
    @Expose
    private String REGISTRATIONCHOOSETEAMNAMEBADCHARACTERS;
    @SerializedName("REGISTRATION_CHOOSE_TEAMNAME_TOO_LONG")
    @Expose
    private String REGISTRATIONCHOOSETEAMNAMETOOLONG;
    @SerializedName("REGISTRATION_CHOOSE_TEAMNAME_VALID")
    @Expose
    private String REGISTRATIONCHOOSETEAMNAMEVALID;
    @SerializedName("REGISTRATION_CHOOSE_USERNAME_ALREADY_EXISTS")
    @Expose
    private String REGISTRATIONCHOOSEUSERNAMEALREADYEXISTS;
    @SerializedName("REGISTRATION_CHOOSE_USERNAME_BAD_CHARACTERS")
    @Expose
    private String REGISTRATIONCHOOSEUSERNAMEBADCHARACTERS;
    @SerializedName("REGISTRATION_CTA_TO_THE_TEAM")
    @Expose
    private String REGISTRATIONCTATOTHETEAM;
    @SerializedName("REGISTRATION_COMPLETED")
    @Expose
    private String REGISTRATIONCOMPLETED;
    /**
     * PAGE_VIEWED and the LOGIN and LOGOUT keys below lack the REGISTRATION prefix but are read
     * from the same JSON object as every other field.
     */
    @SerializedName("PAGE_VIEWED")
    @Expose
    private String PAGEVIEWED;
    @SerializedName("LOGIN_SERVER_NOT_CHOSEN")
    @Expose
    private String LOGINSERVERNOTCHOSEN;
    @SerializedName("LOGIN_COMPLETED")
    @Expose
    private String LOGINCOMPLETED;

    @SerializedName("LOGOUT_COMPLETED")
    @Expose
    private String LOGOUTCOMPLETED;

    /**
     * The four PAYMENT_SHOP keys, like all others, are plain strings; the class does not check
     * them against each other or against any list.
     */
    @SerializedName("PAYMENT_SHOP_VIEWED")
    @Expose
    private String PAYMENTSHOPVIEWED;

    @SerializedName("PAYMENT_SHOP_METHOD_CHOSEN")
    @Expose
    private String PAYMENTSHOPMETHODCHOSEN;

    @SerializedName("PAYMENT_SHOP_PACKAGE_CHOSEN")
    @Expose
    private String PAYMENTSHOPPACKAGECHOSEN;

    @SerializedName("PAYMENT_SHOP_PAYMENT_COMPLETED")
    @Expose
    private String PAYMENTSHOPPAYMENTCOMPLETED;

    /**
     * Adding a key needs only another annotated field for Gson to fill it; the positional
     * constructor and the accessor trio must then be extended by hand for code to set or read it.
     */
    @SerializedName("KIXX_SPENT")
    @Expose
    private String KIXXSPENT;

    /**
     * Takes all twenty-eight values positionally in the order the fields are declared; since every
     * parameter is a String, swapping two arguments still compiles and stores each value under the
     * other key. For example, passing the login-completed value third puts it in
     * REGISTRATIONSERVERNOTCHOSEN.
     */
    public AmplitudeEvents(String REGISTRATIONFORMVIEWED,
                           String REGISTRATIONSERVERCHOSEN,
                           String REGISTRATIONSERVERNOTCHOSEN,
                           String REGISTRATIONCTAPLAYFORFREE,
                           String REGISTRATIONVALIDATIONEMAILINVALID,
                           String REGISTRATIONVALIDATIONEMAILVALID,
                           String REGISTRATIONVALIDATIONEMAILALREADYUSED,
                           String REGISTRATIONVALIDATIONPASSWORDINVALID,
                           String REGISTRATIONVALIDATIONPASSWORDVALID,
                           String REGISTRATIONCHOOSECOUNTRYVIEWED,
                           String REGISTRATIONCHOOSECOUNTRYCHOSEN,
                           String REGISTRATIONCHOOSETEAMNAMEBLACKLISTED,
                           String REGISTRATIONCHOOSETEAMNAMEBADCHARACTERS,
                           String REGISTRATIONCHOOSETEAMNAMETOOLONG,
                           String REGISTRATIONCHOOSETEAMNAMEVALID,
                           String REGISTRATIONCHOOSEUSERNAMEALREADYEXISTS,
                           String REGISTRATIONCHOOSEUSERNAMEBADCHARACTERS,
                           String REGISTRATIONCTATOTHETEAM,
                           String REGISTRATIONCOMPLETED,
                           String PAGEVIEWED,
                           String LOGINSERVERNOTCHOSEN,
                           String LOGINCOMPLETED,
                           String LOGOUTCOMPLETED,
                           String PAYMENTSHOPVIEWED,
                           String PAYMENTSHOPMETHODCHOSEN,
                           String PAYMENTSHOPPACKAGECHOSEN,
                           String PAYMENTSHOPPAYMENTCOMPLETED,
                           String KIXXSPENT) {
        // Each parameter is stored as given, with no copy or null check; Strings are immutable, so
        // sharing the caller's references has no side effect.
        this.REGISTRATIONFORMVIEWED = REGISTRATIONFORMVIEWED;
        this.REGISTRATIONSERVERCHOSEN = REGISTRATIONSERVERCHOSEN;
        this.REGISTRATIONSERVERNOTCHOSEN = REGISTRATIONSERVERNOTCHOSEN;
        this.REGISTRATIONCTAPLAYFORFREE = REGISTRATIONCTAPLAYFORFREE;
        this.REGISTRATIONVALIDATIONEMAILINVALID = REGISTRATIONVALIDATIONEMAILINVALID;
        this.REGISTRATIONVALIDATIONEMAILVALID = REGISTRATIONVALIDATIONEMAILVALID;
        this.REGISTRATIONVALIDATIONEMAILALREADYUSED = REGISTRATIONVALIDATIONEMAILALREADYUSED;
        this.REGISTRATIONVALIDATIONPASSWORDINVALID = REGISTRATIONVALIDATIONPASSWORDINVALID;
        this.REGISTRATIONVALIDATIONPASSWORDVALID = REGISTRATIONVALIDATIONPASSWORDVALID;
        this.REGISTRATIONCHOOSECOUNTRYVIEWED = REGISTRATIONCHOOSECOUNTRYVIEWED;
        this.REGISTRATIONCHOOSECOUNTRYCHOSEN = REGISTRATIONCHOOSECOUNTRYCHOSEN;
        this.REGISTRATIONCHOOSETEAMNAMEBLACKLISTED = REGISTRATIONCHOOSETEAMNAMEBLACKLISTED;
        this.REGISTRATIONCHOOSETEAMNAMEBADCHARACTERS = REGISTRATIONCHOOSETEAMNAMEBADCHARACTERS;
        this.REGISTRATIONCHOOSETEAMNAMETOOLONG = REGISTRATIONCHOOSETEAMNAMETOOLONG;
        this.REGISTRATIONCHOOSETEAMNAMEVALID = REGISTRATIONCHOOSETEAMNAMEVALID;
        this.REGISTRATIONCHOOSEUSERNAMEALREADYEXISTS = REGISTRATIONCHOOSEUSERNAMEALREADYEXISTS;
        this.REGISTRATIONCHOOSEUSERNAMEBADCHARACTERS = REGISTRATIONCHOOSEUSERNAMEBADCHARACTERS;
        this.REGISTRATIONCTATOTHETEAM = REGISTRATIONCTATOTHETEAM;
        this.REGISTRATIONCOMPLETED = REGISTRATIONCOMPLETED;
        this.PAGEVIEWED = PAGEVIEWED;
        this.LOGINSERVERNOTCHOSEN = LOGINSERVERNOTCHOSEN;
        this.LOGINCOMPLETED = LOGINCOMPLETED;
        this.LOGOUTCOMPLETED = LOGOUTCOMPLETED;
        this.PAYMENTSHOPVIEWED = PAYMENTSHOPVIEWED;
        this.PAYMENTSHOPMETHODCHOSEN = PAYMENTSHOPMETHODCHOSEN;
        this.PAYMENTSHOPPACKAGECHOSEN = PAYMENTSHOPPACKAGECHOSEN;
        this.PAYMENTSHOPPAYMENTCOMPLETED = PAYMENTSHOPPAYMENTCOMPLETED;
        this.KIXXSPENT = KIXXSPENT;
    }

    /**
     * Returns the stored reference as is: null when the key was missing or a setter stored null,
     * and an empty string if the JSON held one.
     */
    public String getRegistrationFormViewed() {
        return REGISTRATIONFORMVIEWED;
    }

    /**
     * Setters store whatever they are given, null and empty strings included, with no validation.
     */
    public void setRegistrationFormViewed(String registrationFormViewed) {
        this.REGISTRATIONFORMVIEWED = registrationFormViewed;
    }

    /**
     * The with variant changes this same instance and returns it, not a copy, so a chained call
     * also alters the object seen by any other holder of that reference.
     */
    public AmplitudeEvents withRegistrationFormViewed(String registrationFormViewed) {
        this.REGISTRATIONFORMVIEWED = registrationFormViewed;
        return this;
    }

    public String getRegistrationServerChosen() {
        return REGISTRATIONSERVERCHOSEN;
    }

    public void setRegistrationServerChosen(String registrationServerChosen) {
        this.REGISTRATIONSERVERCHOSEN = registrationServerChosen;
    }

    /**
     * Because it returns this, withRegistrationServerChosen(a).withRegistrationServerNotChosen(b)
     * sets both fields on one object.
     */
    public AmplitudeEvents withRegistrationServerChosen(String registrationServerChosen) {
        this.REGISTRATIONSERVERCHOSEN = registrationServerChosen;
        return this;
    }

    public String getRegistrationServerNotChosen() {
        return REGISTRATIONSERVERNOTCHOSEN;
    }

    public void setRegistrationServerNotChosen(String registrationServerNotChosen) {
        this.REGISTRATIONSERVERNOTCHOSEN = registrationServerNotChosen;
    }

    public AmplitudeEvents withRegistrationServerNotChosen(String registrationServerNotChosen) {
        this.REGISTRATIONSERVERNOTCHOSEN = registrationServerNotChosen;
        return this;
    }

    /**
     * This CTA entry and REGISTRATION_CTA_TO_THE_TEAM further down are separate fields despite the
     * shared prefix.
     */
    public String getRegistrationCtaPlayForFree() {
        return REGISTRATIONCTAPLAYFORFREE;
    }

    public void setRegistrationCtaPlayForFree(String registrationCtaPlayForFree) {
        this.REGISTRATIONCTAPLAYFORFREE = registrationCtaPlayForFree;
    }

    public AmplitudeEvents withRegistrationCtaPlayForFree(String registrationCtaPlayForFree) {
        this.REGISTRATIONCTAPLAYFORFREE = registrationCtaPlayForFree;
        return this;
    }

    public String getRegistrationValidationEmailInvalid() {
        return REGISTRATIONVALIDATIONEMAILINVALID;
    }

    /**
     * Setting the invalid value leaves the matching valid field untouched; callers needing both
     * must set both.
     */
    public void setRegistrationValidationEmailInvalid(String registrationValidationEmailInvalid) {
        this.REGISTRATIONVALIDATIONEMAILINVALID = registrationValidationEmailInvalid;
    }

    public AmplitudeEvents withRegistrationValidationEmailInvalid(String registrationValidationEmailInvalid) {
        this.REGISTRATIONVALIDATIONEMAILINVALID = registrationValidationEmailInvalid;
        return this;
    }

    public String getRegistrationValidationEmailValid() {
        return REGISTRATIONVALIDATIONEMAILVALID;
    }

    public void setRegistrationValidationEmailValid(String registrationValidationEmailValid) {
        this.REGISTRATIONVALIDATIONEMAILVALID = registrationValidationEmailValid;
    }

    public AmplitudeEvents withRegistrationValidationEmailValid(String registrationValidationEmailValid) {
        this.REGISTRATIONVALIDATIONEMAILVALID = registrationValidationEmailValid;
        return this;
    }

    /**
     * The method name drops the Validation part, but it reads
     * REGISTRATIONVALIDATIONEMAILALREADYUSED, serialized under
     * REGISTRATION_VALIDATION_EMAIL_ALREADY_USED.
     */
    public String getRegistrationEmailAlreadyUsed() {
        return REGISTRATIONVALIDATIONEMAILALREADYUSED;
    }

    /**
     * The parameter keeps the Validation part the method name lacks; both name the same single
     * field.
     */
    public void setRegistrationEmailAlreadyUsed(String registrationValidationEmailAlreadyUsed) {
        this.REGISTRATIONVALIDATIONEMAILALREADYUSED = registrationValidationEmailAlreadyUsed;
    }

    /**
     * Returns this after the assignment, matching the other with methods, so it can be chained
     * after withRegistrationValidationEmailValid.
     */
    public AmplitudeEvents withRegistrationEmailAlreadyUsed(String registrationValidationEmailAlreadyUsed) {
        this.REGISTRATIONVALIDATIONEMAILALREADYUSED = registrationValidationEmailAlreadyUsed;
        return this;
    }

    public String getRegistrationValidationPasswordInvalid() {
        return REGISTRATIONVALIDATIONPASSWORDINVALID;
    }

    /**
     * Password invalid and valid, like the email pair, are two fields with no rule that exactly
     * one is set.
     */
    public void setRegistrationValidationPasswordInvalid(String registrationValidationPasswordInvalid) {
        this.REGISTRATIONVALIDATIONPASSWORDINVALID = registrationValidationPasswordInvalid;
    }

    public AmplitudeEvents withRegistrationValidationPasswordInvalid(String registrationValidationPasswordInvalid) {
        this.REGISTRATIONVALIDATIONPASSWORDINVALID = registrationValidationPasswordInvalid;
        return this;
    }

    public String getRegistrationValidationPasswordValid() {
        return REGISTRATIONVALIDATIONPASSWORDVALID;
    }

    public void setRegistrationValidationPasswordValid(String registrationValidationPasswordValid) {
        this.REGISTRATIONVALIDATIONPASSWORDVALID = registrationValidationPasswordValid;
    }

    public AmplitudeEvents withRegistrationValidationPasswordValid(String registrationValidationPasswordValid) {
        this.REGISTRATIONVALIDATIONPASSWORDVALID = registrationValidationPasswordValid;
        return this;
    }

    public String getRegistrationChooseCountryViewed() {
        return REGISTRATIONCHOOSECOUNTRYVIEWED;
    }

    public void setRegistrationChooseCountryViewed(String registrationChooseCountryViewed) {
        this.REGISTRATIONCHOOSECOUNTRYVIEWED = registrationChooseCountryViewed;
    }

    public AmplitudeEvents withRegistrationChooseCountryViewed(String registrationChooseCountryViewed) {
        this.REGISTRATIONCHOOSECOUNTRYVIEWED = registrationChooseCountryViewed;
        return this;
    }

    public String getRegistrationChooseCountryChosen() {
        return REGISTRATIONCHOOSECOUNTRYCHOSEN;
    }

    public void setRegistrationChooseCountryChosen(String registrationChooseCountryChosen) {
        this.REGISTRATIONCHOOSECOUNTRYCHOSEN = registrationChooseCountryChosen;
    }

    public AmplitudeEvents withRegistrationChooseCountryChosen(String registrationChooseCountryChosen) {
        this.REGISTRATIONCHOOSECOUNTRYCHOSEN = registrationChooseCountryChosen;
        return this;
    }

    /**
     * BlackListed in the method name is split where the key has BLACKLISTED as one word; only the
     * field and annotation matter for the JSON mapping.
     */
    public String getRegistrationChooseTeamNameBlackListed() {
        return REGISTRATIONCHOOSETEAMNAMEBLACKLISTED;
    }

    public void setRegistrationChooseTeamNameBlackListed(String registrationChooseTeamNameBlackListed) {
        this.REGISTRATIONCHOOSETEAMNAMEBLACKLISTED = registrationChooseTeamNameBlackListed;
    }

    public AmplitudeEvents withRegistrationChooseTeamNameBlackListed(String registrationChooseTeamNameBlackListed) {
        this.REGISTRATIONCHOOSETEAMNAMEBLACKLISTED = registrationChooseTeamNameBlackListed;
        return this;
    }

    public String getRegistrationChooseTeamNameBadCharacters() {
        return REGISTRATIONCHOOSETEAMNAMEBADCHARACTERS;
    }

    public void setRegistrationChooseTeamNameBadCharacters(String registrationChooseTeamNameBadCharacters) {
        this.REGISTRATIONCHOOSETEAMNAMEBADCHARACTERS = registrationChooseTeamNameBadCharacters;
    }

    public AmplitudeEvents withRegistrationChooseTeamNameBadCharacters(String registrationChooseTeamNameBadCharacters) {
        this.REGISTRATIONCHOOSETEAMNAMEBADCHARACTERS = registrationChooseTeamNameBadCharacters;
        return this;
    }

    /**
     * These accessors are named ChooseTemNameToLong while the field and key read
     * CHOOSE_TEAMNAME_TOO_LONG; callers compile against the method name as written, so renaming it
     * changes every call site.
     */
    public String getRegistrationChooseTemNameToLong() {
        return REGISTRATIONCHOOSETEAMNAMETOOLONG;
    }

    public void setRegistrationChooseTemNameToLong(String registrationChooseTeamNameTooLong) {
        this.REGISTRATIONCHOOSETEAMNAMETOOLONG = registrationChooseTeamNameTooLong;
    }

    public AmplitudeEvents withRegistrationChooseTemNameToLong(String registrationChooseTeamNameTooLong) {
        this.REGISTRATIONCHOOSETEAMNAMETOOLONG = registrationChooseTeamNameTooLong;
        return this;
    }

    /**
     * Same method-name pattern as the ToLong accessors; it reads the value stored under
     * REGISTRATION_CHOOSE_TEAMNAME_VALID.
     */
    public String getRegistrationChooseTemNameValid() {
        return REGISTRATIONCHOOSETEAMNAMEVALID;
    }

    public void setRegistrationChooseTemNameValid(String registrationChooseTeamNameValid) {
        this.REGISTRATIONCHOOSETEAMNAMEVALID = registrationChooseTeamNameValid;
    }

    public AmplitudeEvents withRegistrationChooseTemNameValid(String registrationChooseTeamNameValid) {
        this.REGISTRATIONCHOOSETEAMNAMEVALID = registrationChooseTeamNameValid;
        return this;
    }

    /**
     * Username keys come in a pair; these accessors use Choose, while the bad-characters accessors
     * below write CHoose.
     */
    public String getRegistrationChooseUsernameAlreadyExists() {
        return REGISTRATIONCHOOSEUSERNAMEALREADYEXISTS;
    }

    public void setRegistrationChooseUsernameAlreadyExists(String registrationChooseUsernameAlreadyExists) {
        this.REGISTRATIONCHOOSEUSERNAMEALREADYEXISTS = registrationChooseUsernameAlreadyExists;
    }

    public AmplitudeEvents withRegistrationChooseUsernameAlreadyExists(String registrationChooseUsernameAlreadyExists) {
        this.REGISTRATIONCHOOSEUSERNAMEALREADYEXISTS = registrationChooseUsernameAlreadyExists;
        return this;
    }

    /**
     * Java method names are case-sensitive, so this must be called with the capital H as written;
     * getRegistrationChooseUsernameBadCharacters is not declared.
     */
    public String getRegistrationCHooseUsernameBadCharacters() {
        return REGISTRATIONCHOOSEUSERNAMEBADCHARACTERS;
    }

    public void setRegistrationCHooseUsernameBadCharacters(String registrationChooseUsernameBadCharacters) {
        this.REGISTRATIONCHOOSEUSERNAMEBADCHARACTERS = registrationChooseUsernameBadCharacters;
    }

    public AmplitudeEvents withRegistrationCHooseUsernameBadCharacters(String registrationChooseUsernameBadCharacters) {
        this.REGISTRATIONCHOOSEUSERNAMEBADCHARACTERS = registrationChooseUsernameBadCharacters;
        return this;
    }

    public String getRegistrationCtaToTheTeam() {
        return REGISTRATIONCTATOTHETEAM;
    }

    public void setRegistrationCtaToTheTeam(String registrationCtaToTheTeam) {
        this.REGISTRATIONCTATOTHETEAM = registrationCtaToTheTeam;
    }

    /**
     * Sets REGISTRATIONCTATOTHETEAM and returns this; REGISTRATIONCOMPLETED below is a separate
     * field that this call leaves unchanged.
     */
    public AmplitudeEvents withRegistrationCtaToTheTeam(String registrationCtaToTheTeam) {
        this.REGISTRATIONCTATOTHETEAM = registrationCtaToTheTeam;
        return this;
    }

    public String getRegistrationCompleted() {
        return REGISTRATIONCOMPLETED;
    }

    public void setRegistrationCompleted(String registrationCompleted) {
        this.REGISTRATIONCOMPLETED = registrationCompleted;
    }

    public AmplitudeEvents withRegistrationCompleted(String registrationCompleted) {
        this.REGISTRATIONCOMPLETED = registrationCompleted;
        return this;
    }

    /**
     * One shared value for PAGE_VIEWED; changing it through any reference to this instance changes
     * it for every holder of that reference.
     */
    public String getPageViewed() {
        return PAGEVIEWED;
    }

    public void setPageViewed(String pageViewed) {
        this.PAGEVIEWED = pageViewed;
    }

    public AmplitudeEvents withPageViewed(String pageViewed) {
        this.PAGEVIEWED = pageViewed;
        return this;
    }

    public String getLoginServerNotChosen() {
        return LOGINSERVERNOTCHOSEN;
    }

    public void setLoginServerNotChosen(String loginServerNotChosen) {
        this.LOGINSERVERNOTCHOSEN = loginServerNotChosen;
    }

    public AmplitudeEvents withLoginServerNotChosen(String loginServerNotChosen) {
        this.LOGINSERVERNOTCHOSEN = loginServerNotChosen;
        return this;
    }

    public String getLoginCompleted() {
        return LOGINCOMPLETED;
    }

    public void setLoginCompleted(String loginCompleted) {
        this.LOGINCOMPLETED = loginCompleted;
    }

    /**
     * LOGIN_COMPLETED and LOGOUT_COMPLETED below are independent fields; setting one never clears
     * the other.
     */
    public AmplitudeEvents withLoginCompleted(String loginCompleted) {
        this.LOGINCOMPLETED = loginCompleted;
        return this;
    }

    public String getLogoutCompleted() {
        return LOGOUTCOMPLETED;
    }

    public void setLogoutCompleted(String logoutCompleted) {
        this.LOGOUTCOMPLETED = logoutCompleted;
    }

    public AmplitudeEvents withLogoutCompleted(String logoutCompleted) {
        this.LOGOUTCOMPLETED = logoutCompleted;
        return this;
    }

    /**
     * The PAYMENT_SHOP accessors follow the same get, set and with trio; none of them touches the
     * registration or login fields.
     */
    public String getPaymentShopViewed() {
        return PAYMENTSHOPVIEWED;
    }

    public void setPaymentShopViewed(String paymentShopViewed) {
        this.PAYMENTSHOPVIEWED = paymentShopViewed;
    }

    public AmplitudeEvents withPaymentShopViewed(String paymentShopViewed) {
        this.PAYMENTSHOPVIEWED = paymentShopViewed;
        return this;
    }

    /**
     * Method chosen and package chosen are separate keys read from the same object; neither is
     * derived from the other.
     */
    public String getPaymentShopMethodChosen() {
        return PAYMENTSHOPMETHODCHOSEN;
    }

    public void setPaymentShopMethodChosen(String paymentShopMethodChosen) {
        this.PAYMENTSHOPMETHODCHOSEN = paymentShopMethodChosen;
    }

    public AmplitudeEvents withPaymentShopMethodChosen(String paymentShopMethodChosen) {
        this.PAYMENTSHOPMETHODCHOSEN = paymentShopMethodChosen;
        return this;
    }

    public String getPaymentShopPackageChosen() {
        return PAYMENTSHOPPACKAGECHOSEN;
    }

    public void setPaymentShopPackageChosen(String paymentShopPackageChosen) {
        this.PAYMENTSHOPPACKAGECHOSEN = paymentShopPackageChosen;
    }

    public AmplitudeEvents withPaymentShopPackageChosen(String paymentShopPackageChosen) {
        this.PAYMENTSHOPPACKAGECHOSEN = paymentShopPackageChosen;
        return this;
    }

    /**
     * Only the stored string changes; nothing in this class records, sends or timestamps anything
     * when a value is read or set.
     */
    public String getPaymentShopPaymentCompleted() {
        return PAYMENTSHOPPAYMENTCOMPLETED;
    }

    public void setPaymentShopPaymentCompleted(String paymentShopPaymentCompleted) {
        this.PAYMENTSHOPPAYMENTCOMPLETED = paymentShopPaymentCompleted;
    }

    public AmplitudeEvents withPaymentShopPaymentCompleted(String paymentShopPaymentCompleted) {
        this.PAYMENTSHOPPAYMENTCOMPLETED = paymentShopPaymentCompleted;
        return this;
    }

    /**
     * KIXXSPENT is the last field; like the rest it reads null when KIXX_SPENT was missing from
     * the payload.
     */
    public String getKixxSpent() {
        return KIXXSPENT;
    }

    public void setKixxSpent(String kixxSpent) {
        this.KIXXSPENT = kixxSpent;
    }

    /**
     * Returning this lets, for example, new AmplitudeEvents(...).withKixxSpent(k) replace the
     * constructor's value in one expression.
     */
    public AmplitudeEvents withKixxSpent(String kixxSpent) {
        this.KIXXSPENT = kixxSpent;
        return this;
    }
}

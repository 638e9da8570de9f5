/*
 * Holds one trip passenger as both a Gson-mapped API object and a Sugar ORM record, and is
 * Serializable, so Java serialization writes every non-transient field, including isMale. Five
 * fields take their JSON keys from @SerializedName; the rest go by their own names and are filled
 * by setters. The only logic is in setGenderType, which keeps the isMale flag in step with the
 * gender text; every other member just stores or returns a value.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class TripPassengers extends SugarRecord implements Serializable {

	@SerializedName("Passenger_Name")
	@Expose
	private String passengerName;
	@SerializedName("Seat_Num")
	@Expose
	private String seatNum;
	@SerializedName("GENDER_TYPE")
	@Expose
	private String genderType;
	/**
	 * The JSON key "age" lands here, not in the Age field that getAge and setAge use; the two are
	 * separate values and nothing copies one into the other.
	 */
	@SerializedName("age")
	@Expose
	private String trainPassengerAge;
	/**
	 * The "Status" key fills seatStatus, while status, current_status and booking_status are
	 * separate fields that change only through their own setters.
	 */
	@SerializedName("Status")
	@Expose
	private String seatStatus;

	/**
	 * This is a boxed Boolean, so getRecent returns null until setRecent is called, and unboxing
	 * that null into a boolean throws NullPointerException.
	 */
	private Boolean isRecent;
	private String bed_roll_choice;
	private String booking_berth_coach_id;
	private String child_berth_flag;
	private String current_berth_no;
	private String detail_id;
	private String route;
	private String net_fare;
	private String insurance_used;
	private String Age;
	/**
	 * This is plain gender text; setting it does not touch isMale, which follows only genderType.
	 */
	private String gender;
	private String psgnwlType;
	private String status;
	private String statusColor;
	private String order_id;
	private String order_no;
	private String booking_id;
	private String booking_status;
	/**
	 * Index values such as this one and current_status_index are strings, so any ordering or
	 * arithmetic on them needs parsing first.
	 */
	private String booking_status_index;
	private String booking_berth_code;
	private String booking_berth_no;
	private String berth_choice;
	private String serial_num;
	private String name;
	private String consession_opted;
	private String current_status;
	private String forgo_consession_opted;
	private String idcard_flag;
	private String idProof;
	private String ticket;
	private String current_status_index;
	private String current_berth_choice;
	private String current_berth_coach;
	/**
	 * Kept as free text; no date format is enforced here.
	 */
	private String savedDate;
	private String current_berth_code;
	private String idProofTypeName;
	private String nationality;

	/**
	 * Starts false and changes only through setGenderType or setMale, so a passenger whose gender
	 * arrived only through setGender still reads as not male.
	 */
	private boolean isMale=false;


	public String getAge() {
		return Age;
	}

	public String getBed_roll_choice() {
		return bed_roll_choice;
	}

	public String getBerth_choice() {
		return berth_choice;
	}

	public String getBooking_berth_coach_id() {
		return booking_berth_coach_id;
	}

	public String getBooking_berth_code() {
		return booking_berth_code;
	}

	public String getBooking_berth_no() {
		return booking_berth_no;
	}

	public String getBooking_id() {
		return booking_id;
	}

	public String getBooking_status() {
		return booking_status;
	}

	public String getBooking_status_index() {
		return booking_status_index;
	}

	public String getChild_berth_flag() {
		return child_berth_flag;
	}

	public String getConsession_opted() {
		return consession_opted;
	}

	public String getCurrent_berth_choice() {
		return current_berth_choice;
	}

	public String getCurrent_berth_coach() {
		return current_berth_coach;
	}

	public String getCurrent_berth_code() {
		return current_berth_code;
	}

	public String getCurrent_berth_no() {
		return current_berth_no;
	}

	public String getCurrent_status() {
		return current_status;
	}

	public String getCurrent_status_index() {
		return current_status_index;
	}

	public String getDetail_id() {
		return detail_id;
	}

	public String getForgo_consession_opted() {
		return forgo_consession_opted;
	}


	public String getGender() {
		return gender;
	}

	public String getGenderType() {
		return genderType;
	}

	public String getIdProof() {
		return idProof;
	}

	public String getIdProofTypeName() {
		return idProofTypeName;
	}

	public String getIdcard_flag() {
		return idcard_flag;
	}

	public String getInsurance_used() {
		return insurance_used;
	}

	public String getName() {
		return name;
	}

	public String getNationality() {
		return nationality;
	}

	public String getNet_fare() {
		return net_fare;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public String getPsgnwlType() {
		return psgnwlType;
	}

	public Boolean getRecent() {
		return isRecent;
	}

	public String getRoute() {
		return route;
	}
	public String getSavedDate() {
		return savedDate;
	}

	public String getSeatNum() {
		return seatNum;
	}

	public String getSeatStatus() {
		return seatStatus;
	}

	public String getSerial_num() {
		return serial_num;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusColor() {
		return statusColor;
	}

	public String getTicket() {
		return ticket;
	}

	public String getTrainPassengerAge() {
		return trainPassengerAge;
	}

	/**
	 * Reports the stored flag, not a fresh check of genderType or gender.
	 */
	public boolean isMale() {
		return isMale;
	}

	/**
	 * Writes the capitalised Age field; because the parameter is lower-case, no this. prefix is
	 * needed to tell the two apart.
	 */
	public void setAge(String age) {
		Age = age;
	}

	public void setBed_roll_choice(String bed_roll_choice) {
		this.bed_roll_choice = bed_roll_choice;
	}

	public void setBerth_choice(String berth_choice) {
		this.berth_choice = berth_choice;
	}

	public void setBooking_berth_coach_id(String booking_berth_coach_id) {
		this.booking_berth_coach_id = booking_berth_coach_id;
	}

	public void setBooking_berth_code(String booking_berth_code) {
		this.booking_berth_code = booking_berth_code;
	}

	public void setBooking_berth_no(String booking_berth_no) {
		this.booking_berth_no = booking_berth_no;
	}

	public void setBooking_id(String booking_id) {
		this.booking_id = booking_id;
	}

	public void setBooking_status(String booking_status) {
		this.booking_status = booking_status;
	}

	public void setBooking_status_index(String booking_status_index) {
		this.booking_status_index = booking_status_index;
	}

	public void setChild_berth_flag(String child_berth_flag) {
		this.child_berth_flag = child_berth_flag;
	}

	public void setConsession_opted(String consession_opted) {
		this.consession_opted = consession_opted;
	}

	public void setCurrent_berth_choice(String current_berth_choice) {
		this.current_berth_choice = current_berth_choice;
	}

	public void setCurrent_berth_coach(String current_berth_coach) {
		this.current_berth_coach = current_berth_coach;
	}

	public void setCurrent_berth_code(String current_berth_code) {
		this.current_berth_code = current_berth_code;
	}
	public void setCurrent_berth_no(String current_berth_no) {
		this.current_berth_no = current_berth_no;
	}

	public void setCurrent_status(String current_status) {
		this.current_status = current_status;
	}

	public void setCurrent_status_index(String current_status_index) {
		this.current_status_index = current_status_index;
	}

	public void setDetail_id(String detail_id) {
		this.detail_id = detail_id;
	}

	public void setForgo_consession_opted(String forgo_consession_opted) {
		this.forgo_consession_opted = forgo_consession_opted;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGenderType(String genderType) {
		this.genderType =genderType;
		// The match is exact and ignores case: "Male" or "MALE" give true, "Female" gives false,
		// and " Male" with a leading space gives false. A null argument throws
		// NullPointerException after genderType has already been stored.
		setMale(genderType.equalsIgnoreCase("Male"));
	}

	public void setIdProof(String idProof) {
		this.idProof = idProof;
	}

	public void setIdProofTypeName(String idProofTypeName) {
		this.idProofTypeName = idProofTypeName;
	}

	public void setIdcard_flag(String idcard_flag) {
		this.idcard_flag = idcard_flag;
	}

	public void setInsurance_used(String insurance_used) {
		this.insurance_used = insurance_used;
	}

	/**
	 * Setting this directly can leave isMale disagreeing with genderType, because genderType is
	 * not updated here.
	 */
	public void setMale(boolean male) {
		isMale = male;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setNet_fare(String net_fare) {
		this.net_fare = net_fare;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setPsgnwlType(String psgnwlType) {
		this.psgnwlType = psgnwlType;
	}

	/**
	 * Accepts null, which getRecent then returns unchanged.
	 */
	public void setRecent(Boolean recent) {
		isRecent = recent;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public void setSavedDate(String savedDate) {
		this.savedDate = savedDate;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	public void setSeatStatus(String seatStatus) {
		this.seatStatus = seatStatus;
	}

	public void setSerial_num(String serial_num) {
		this.serial_num = serial_num;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusColor(String statusColor) {
		this.statusColor = statusColor;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setTrainPassengerAge(String trainPassengerAge) {
		this.trainPassengerAge = trainPassengerAge;
	}
}

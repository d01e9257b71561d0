/*
 * Holds a set of independent order counts as int fields, each read and written through its own
 * plain getter and setter. Every field is a primitive, so a count that was never set reads as 0
 * rather than null, and an instance made with the empty constructor reports zero for every count.
 * No method adds, compares or checks the counts, so nothing keeps them consistent with each other
 * or with a total; whatever fills the object decides what each number means.
 */
package com.app.redshirt.model.order;

/**
 * 用于保存各个订单的数量.
 */
public class OrderNum{
	/**
	 * 待议价数
	 */
	private int waitAppointment;
	/**
	 * 待选Shi
	 */
	private int quoted;
	/**
	 * The counters from here down have no description in the code and behave like the two above:
	 * each holds any int, including negative values, since no setter checks its argument.
	 */
	private int waitService;
	private int waitHandle;
	private int settled;
	private int handled;
	private int refund;
	private int arrived;
	private int notArrived;
	private int inprocess;
	private int overdue;
	private int handling;
	private int dispatched;
	private int delay;
	private int applyDelay;
	private int exception;
	private int notNormal;
	private int returnGoods;
	private int problem;
	private int claimsCount;
	private int failCount;
	private int finished;
	private int claimsComplain;
	private int waitExamine;

	/**
	 * Leaves every count at the int default of 0, so a caller only needs to set the counts it has
	 * and the rest stay 0.
	 */
	public OrderNum(){

	}

	/**
	 * Accessors are ordered alphabetically, not in field order, and each getter returns its field
	 * unchanged. When adding a count, add its field, getter and setter together, because nothing
	 * else in the class refers to the fields.
	 */
	public int getApplyDelay(){
		return applyDelay;
	}

	public int getArrived(){
		return arrived;
	}

	public int getClaimsComplain(){
		return claimsComplain;
	}

	public int getClaimsCount(){
		return claimsCount;
	}

	public int getDelay(){
		return delay;
	}

	public int getDispatched(){
		return dispatched;
	}

	public int getException(){
		return exception;
	}

	public int getFailCount(){
		return failCount;
	}

	public int getFinished(){
		return finished;
	}

	public int getHandled(){
		return handled;
	}

	public int getHandling(){
		return handling;
	}

	public int getInprocess(){
		return inprocess;
	}

	public int getNotArrived(){
		return notArrived;
	}

	public int getNotNormal(){
		return notNormal;
	}

	public int getOverdue(){
		return overdue;
	}

	public int getProblem(){
		return problem;
	}

	public int getQuoted(){
		return quoted;
	}

	public int getRefund(){
		return refund;
	}

	public int getReturnGoods(){
		return returnGoods;
	}

	public int getSettled(){
		return settled;
	}

	public int getWaitAppointment(){
		return waitAppointment;
	}

	public int getWaitExamine(){
		return waitExamine;
	}

	public int getWaitHandle(){
		return waitHandle;
	}

	public int getWaitService(){
		return waitService;
	}

	/**
	 * Each setter overwrites only its own field with no range check, so setting one count never
	 * changes another.
	 */
	public void setApplyDelay(int applyDelay){
		this.applyDelay = applyDelay;
	}

	public void setArrived(int arrived){
		this.arrived = arrived;
	}

	public void setClaimsComplain(int claimsComplain){
		this.claimsComplain = claimsComplain;
	}

	public void setClaimsCount(int claimsCount){
		this.claimsCount = claimsCount;
	}

	public void setDelay(int delay){
		this.delay = delay;
	}

	public void setDispatched(int dispatched){
		this.dispatched = dispatched;
	}

	public void setException(int exception){
		this.exception = exception;
	}

	public void setFailCount(int failCount){
		this.failCount = failCount;
	}

	public void setFinished(int finished){
		this.finished = finished;
	}

	public void setHandled(int handled){
		this.handled = handled;
	}

	public void setHandling(int handling){
		this.handling = handling;
	}

	public void setInprocess(int inprocess){
		this.inprocess = inprocess;
	}

	public void setNotArrived(int notArrived){
		this.notArrived = notArrived;
	}

	public void setNotNormal(int notNormal){
		this.notNormal = notNormal;
	}

	public void setOverdue(int overdue){
		this.overdue = overdue;
	}

	public void setProblem(int problem){
		this.problem = problem;
	}

	public void setQuoted(int quoted){
		this.quoted = quoted;
	}

	public void setRefund(int refund){
		this.refund = refund;
	}

	public void setReturnGoods(int returnGoods){
		this.returnGoods = returnGoods;
	}

	public void setSettled(int settled){
		this.settled = settled;
	}

	public void setWaitAppointment(int waitAppointment){
		this.waitAppointment = waitAppointment;
	}

	public void setWaitExamine(int waitExamine){
		this.waitExamine = waitExamine;
	}

	public void setWaitHandle(int waitHandle){
		this.waitHandle = waitHandle;
	}

	public void setWaitService(int waitService){
		this.waitService = waitService;
	}
}

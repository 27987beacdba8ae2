/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.lansazo.business.bean;

public class WithdrawBean {

}

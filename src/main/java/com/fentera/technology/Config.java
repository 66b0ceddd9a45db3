package com.fentera.technology;

public class Config {
	/** Reward codes on. */
	public static boolean bLibao = true;
	/** Statistics on. */
	public static boolean bTongji = true;
	/** The maker's privilege-code server. */
	public static String TeQuanMa = "http://203.0.113.10:8084/vipcode/check_vipCode.jsp";
	/** This build's channel id on the maker's server. */
	public static String TQM = "4399";
}

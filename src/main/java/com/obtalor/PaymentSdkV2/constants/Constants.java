package com.obtalor.PaymentSdkV2.constants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Constants {

	/** Today, as "yyyy-MM-dd". */
	public static final String DATATIME = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
}

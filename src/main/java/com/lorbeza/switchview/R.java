package com.lorbeza.switchview;

public final class R {
	public static final class drawable {
		public static final int switch_bg = 0x7f0200d0;
		public static final int switch_mask = 0x7f0200d1;
	}
	public static final class string {
		public static final int app_name = 0x7f070029;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f08000b;
		public static final int AppTheme = 0x7f0800a5;
	}
}

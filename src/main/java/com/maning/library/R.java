package com.maning.library;

public final class R {
	
	public static final class attr {
		
		public static final int mClearEditText_bottomLineColor = 0x7f010104;
		
		public static final int mClearEditText_bottomLineWidth = 0x7f010105;
		
		public static final int mClearEditText_disableClear = 0x7f010107;
		
		public static final int mClearEditText_leftDrawableSize = 0x7f010106;
		
		public static final int mClearEditText_rightDrawableSize = 0x7f010108;
		
		public static final int mClearEditText_showBottomLine = 0x7f010103;
	}
	
	public static final class drawable {
		
		public static final int mn_mclearedittext_clear_icon = 0x7f02009e;
	}
	
	public static final class string {
		
		public static final int app_name = 0x7f08003c;
	}
	
	public static final class styleable {
		
		public static final int[] MClearEditText = { 0x7f010103, 0x7f010104,
				0x7f010105, 0x7f010106, 0x7f010107, 0x7f010108 };
		
		public static final int MClearEditText_mClearEditText_bottomLineColor = 1;
		
		public static final int MClearEditText_mClearEditText_bottomLineWidth = 2;
		
		public static final int MClearEditText_mClearEditText_disableClear = 4;
		
		public static final int MClearEditText_mClearEditText_leftDrawableSize = 3;
		
		public static final int MClearEditText_mClearEditText_rightDrawableSize = 5;
		
		public static final int MClearEditText_mClearEditText_showBottomLine = 0;
	}
}

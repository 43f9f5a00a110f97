package com.zenranex.sdk;

public final class R {

	public static final class string {
		public static final int authorize = 0x7f040000;
		public static final int common = 0x7f040003;
		public static final int delauthorize = 0x7f040004;
		public static final int cancel = 0x7f040008;
		public static final int ok = 0x7f040007;
		public static final int q_msg = 0x7f040006;
		public static final int q_title = 0x7f040005;
		public static final int add = 0x7f040001;
		public static final int readd = 0x7f040002;
	}

	public static final class id {
		public static final int button = 0x7f070001;
		public static final int webview = 0x7f070000;
	}

	public static final class layout {
		public static final int webview = 0x7f030000;
	}

	public static final class drawable {
		public static final int close = 0x7f020000;
		public static final int icon = 0x7f020001;
		public static final int qq_share_icon = 0x7f020002;
		public static final int share_bg = 0x7f020003;
		public static final int weibo_share_icon = 0x7f020004;
	}

	public static final class style {
		public static final int AppTheme = 0x7f050000;
	}
}

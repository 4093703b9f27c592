package app.shop;

final class SessionParamsRunnable implements Runnable {
	private ReferralSession.BranchSessionHolder h;

	SessionParamsRunnable(ReferralSession.BranchSessionHolder branchSessionHolder) {
		this.h=branchSessionHolder;
	}
	@Override
	public final void run() {
		if (h.session.callback != null) {
			h.session.callback.onSessionParams(ReferralSession.parseParams(
					h.session.preferences.instance
					.prefs.getString("bnc_session_params", "bnc_no_value")));
		}
	}
}

/*
 * Abstract factory that builds four related share objects (message, primary share, SMS text, mail
 * content) from one shared payload. setData must be called before any create method, because each
 * product is constructed from the payload as it stands then. The three variants choose different
 * product classes. LimitedFactory returns null for SMS and mail, so callers must handle missing
 * products.
 */
package app.shop;

public abstract class ShareDataProvider {

	public abstract ECouponMessage createSecondary();

	public abstract ECouponShareContent createPrimary();

	public abstract SmsShareContent createShareMessage();

	public abstract MailShareContent createThird();

	/**
	 * Untyped payload; the product classes cast it to their own expected type.
	 */
	protected Object data;

	public final void setData(Object data) {
		this.data = data;
	}

	public static final class DrawOutEvent extends ShareDataProvider {

		@Override
		public ECouponMessage createSecondary() {
			return new ECouponMessage.ECouponIncludeDrawoutMessage(super.data);
		}

		@Override
		public ECouponShareContent createPrimary() {
			return new ECouponShareContent.ECouponIncludeFbShare(super.data);
		}

		@Override
		public SmsShareContent createShareMessage() {
			return new SmsShareContent.ECouponDrawoutShareMessage(super.data);
		}

		@Override
		public MailShareContent createThird() {
			return new MailShareContent.ECouponDrawoutShare(super.data);
		}
	}

	public static final class LimitedFactory extends ShareDataProvider {

		@Override
		public ECouponMessage createSecondary() {
			return new ECouponMessage.ECouponDrawoutMessage(super.data);
		}

		@Override
		public ECouponShareContent createPrimary() {
			return new ECouponShareContent.ECouponFbShare(super.data);
		}

		@Override
		public SmsShareContent createShareMessage() {
			// This variant offers no SMS or mail share, so both of these methods return null.
			return null;
		}

		@Override
		public MailShareContent createThird() {
			return null;
		}
	}

	public static final class DrawOutOption extends ShareDataProvider {

		@Override
		public ECouponMessage createSecondary() {
			return new ECouponMessage.ECouponGiftMessage(super.data);
		}

		@Override
		public ECouponShareContent createPrimary() {
			return new ECouponShareContent.ECouponIncludeMessengerShare(super.data);
		}

		@Override
		public SmsShareContent createShareMessage() {
			return new SmsShareContent.ECouponGiftShareMessage(super.data);
		}

		@Override
		public MailShareContent createThird() {
			return new MailShareContent.ECouponGiftShare(super.data);
		}

	}

}

package unnamed;

/**
 * Stand-in for the ad network's ad-unit request. No ad server exists here: start() builds the
 * request and hands buildModel a response that carries no unit id.
 */
public abstract class RequestCallback {
	public abstract ServiceRequest buildRequest();

	public abstract void buildModel(ServiceResponse response);

	public abstract void onAnimationStart();

	public abstract void onAnimationRepeat();

	public void start() {
		buildRequest();
		buildModel(new ServiceResponse(""));
	}
}

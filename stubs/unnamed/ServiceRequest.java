package unnamed;

/**
 * Stand-in for the ad network's request: a request code and the asking package.
 */
public class ServiceRequest {
	final short code;
	String packageName;

	public ServiceRequest(short code) {
		this.code = code;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}

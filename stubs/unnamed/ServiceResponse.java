package unnamed;

/**
 * Stand-in for the ad network's response: the value it carries.
 */
public class ServiceResponse {
	private final String value;

	public ServiceResponse(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

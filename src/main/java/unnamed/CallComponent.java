package unnamed;

/** The video intercom (call) component, as ComponentRegistry knows it. */
public interface CallComponent {
}

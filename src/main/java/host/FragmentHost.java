package host;

/**
 * Marks a fragment that hosts editing tools.
 */
public interface FragmentHost {
}

/*
 * Setters return ViewConfigurator for chaining; the void finish can only end a chain.
 */
package app.builder;

public interface ViewConfigurator {
    ViewConfigurator withTitle(final String title);

    ViewConfigurator withEnabled(final boolean enabled);

    void finish();
}

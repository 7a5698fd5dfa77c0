/*
 * Initial selection carrying a list of prompt modes, kept as the list passed in.
 */
package countrypicker.config;

import java.util.List;

import prompt.PromptMode;

public final class SelectedCountries extends InitialSelection {
    public final List<PromptMode> items;

    public SelectedCountries(List<PromptMode> items) {
        super();
        this.items = items;
    }
}

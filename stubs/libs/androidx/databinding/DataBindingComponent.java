// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates per app (it
// has no members when there are no instance binding adapters); this build runs no data-binding compiler.
package androidx.databinding;

public interface DataBindingComponent {
}

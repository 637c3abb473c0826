/*
 * The binding component type that data binding generates per app: it hands out the instance
 * binding adapters. The app's layouts use none, so it declares no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}

/*
 * The mapper DataBindingUtil looks up under this name: it joins the app's DataBinderMapperImpl
 * (and, through its dependencies, the base adapters' mapper).
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.galbevio.android.DataBinderMapperImpl());
    }
}

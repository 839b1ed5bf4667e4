package androidx.databinding;

/**
 * Stand-in for the class the data-binding compiler generates. DataBindingUtil instantiates it
 * (package-private no-arg constructor, in DataBindingUtil's static initialiser) and asks it for
 * every binding; it only has to add the app's hand-written mapper.
 *
 * addMapper(String) takes a PACKAGE name and loads "<package>.DataBinderMapperImpl" by reflection
 * on the first lookup (then also its collectDependencies()). So this file compiles even when
 * build/sources.txt leaves the app mapper out; lookups then return null (ClassNotFoundException is
 * swallowed silently). The generated original does addMapper(new <package>.DataBinderMapperImpl()).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.bellavia.android.matching");
    }
}

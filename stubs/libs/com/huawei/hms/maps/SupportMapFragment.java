/* Stand-in for HMS map kit's map fragment (see MapsInitializer.java); the app only declares fields of this type. */
package com.huawei.hms.maps;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
}

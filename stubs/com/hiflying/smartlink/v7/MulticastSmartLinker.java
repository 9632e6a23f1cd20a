// Stand-in for the SmartLink SDK's multicast linker (version 7); see StandInSmartLinker.
package com.hiflying.smartlink.v7;

import com.hiflying.smartlink.StandInSmartLinker;

public class MulticastSmartLinker extends StandInSmartLinker {

    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }
}

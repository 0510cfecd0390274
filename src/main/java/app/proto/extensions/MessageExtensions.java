package app.proto.extensions;

import F5.i_2;
import F5.y_2;

import z5.b_2;
import z5.c_2;
import z5.d_2;
import z5.g_2;
import z5.l_2;
import z5.n_2;
import z5.q_2;
import z5.s_2;
import z5.u_2;

/**
 * Extension fields for several containing message types, built once in the static block and handed
 * out together by registerExtensions.
 */
public abstract class MessageExtensions {
    public static final i_2.f_2 intExtension;
    public static final i_2.f_2 enumExtension;
    public static final i_2.f_2 eighthMessageExtension;
    public static final i_2.f_2 fifthMessageExtension;
    public static final i_2.f_2 firstMessageExtension;
    public static final i_2.f_2 fourthMessageExtension;
    public static final i_2.f_2 ninthMessageExtension;
    public static final i_2.f_2 secondMessageExtension;
    public static final i_2.f_2 seventhMessageExtension;
    public static final i_2.f_2 sixthMessageExtension;
    public static final i_2.f_2 tenthMessageExtension;
    public static final i_2.f_2 thirdMessageExtension;

    static {
        l_2 containingType = l_2.M();
        y_2.b_2 fieldType = y_2.b_2.INT32;

        // INT32 field number 151 on l_2.M(); the enum entry below also uses 151, but on a
        // different containing type.
        intExtension = i_2.q(containingType,
                0,
                null,
                null,
                151,
                fieldType,
                Integer.class
        );

        firstMessageExtension = i_2.o(c_2.A0(),
                b_2.B(),
                null,
                150,
                y_2.b_2.MESSAGE,
                false,
                b_2.class);

        secondMessageExtension = i_2.o(d_2.J(),
                b_2.B(),
                null,
                150,
                y_2.b_2.MESSAGE,
                false,
                b_2.class);

        thirdMessageExtension = i_2.o(z5.i_2.c0(),
                b_2.B(),
                null,
                150,
                y_2.b_2.MESSAGE,
                false,
                b_2.class);

        // The fourth, fifth, sixth and enum entries share the containing type n_2.a0(), so their
        // numbers 150, 152, 153 and 151 must stay distinct.
        fourthMessageExtension = i_2.o(n_2.a0(),
                b_2.B(),
                null,
                150,
                y_2.b_2.MESSAGE,
                false,
                b_2.class);

        fifthMessageExtension = i_2.o(n_2.a0(),
                b_2.B(),
                null,
                152,
                y_2.b_2.MESSAGE,
                false,
                b_2.class);

        sixthMessageExtension = i_2.o(n_2.a0(),
                b_2.B(),
                null,
                153,
                y_2.b_2.MESSAGE,
                false,
                b_2.class);

        // Takes the one number among the n_2.a0() entries not otherwise used, 151.
        enumExtension = i_2.q(n_2.a0(),
                b_2.b_3.c_2.N(),
                b_2.b_3.c_2.N(),
                null,
                151,
                y_2.b_2.MESSAGE,
                b_2.b_3.c_2.class);

        seventhMessageExtension = i_2.o(g_2.F(),
                b_2.B(),
                null,
                150,
                y_2.b_2.MESSAGE,
                false,
                b_2.class);

        eighthMessageExtension = i_2.o(u_2.K(),
                b_2.B(),
                null,
                150,
                y_2.b_2.MESSAGE,
                false,
                b_2.class);

        ninthMessageExtension = i_2.o(q_2.Z(),
                b_2.B(),
                null,
                150,
                y_2.b_2.MESSAGE,
                false,
                b_2.class);

        tenthMessageExtension = i_2.o(s_2.M(),
                b_2.B(),
                null,
                150,
                y_2.b_2.MESSAGE,
                false,
                b_2.class);
    }

    /**
     * Must list every field declared above; one left out here is never added to the registry by
     * this class.
     */
    public static void registerExtensions(F5.g_2 registry) {
        registry.a(intExtension);
        registry.a(firstMessageExtension);
        registry.a(secondMessageExtension);
        registry.a(thirdMessageExtension);
        registry.a(fourthMessageExtension);
        registry.a(fifthMessageExtension);
        registry.a(sixthMessageExtension);
        registry.a(enumExtension);
        registry.a(seventhMessageExtension);
        registry.a(eighthMessageExtension);
        registry.a(ninthMessageExtension);
        registry.a(tenthMessageExtension);
    }
}

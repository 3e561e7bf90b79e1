/*
 * Holds fifteen ready-made composable wrappers, each built once when the class loads and then
 * shared by every later reader. Each wrapper pairs a fixed integer with one shared instance from
 * the two label classes, so using a field draws that instance's text. The class is abstract and
 * holds only static final state, so it is never instantiated and its fields are never reassigned.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$UserCenterScreenKt {
   /**
    * Field numbers do not follow instance ids. For example, lambda_2 wraps the cancel label of the
    * row class's INSTANCE$3, and lambda_15 wraps the bold about label of the no-receiver class's
    * INSTANCE$4.
    */
   public static final ComposableLambdaImpl lambda_1;
   public static final ComposableLambdaImpl lambda_2;
   public static final ComposableLambdaImpl lambda_3;
   public static final ComposableLambdaImpl lambda_4;
   public static final ComposableLambdaImpl lambda_5;
   public static final ComposableLambdaImpl lambda_6;
   public static final ComposableLambdaImpl lambda_7;
   public static final ComposableLambdaImpl lambda_8;
   public static final ComposableLambdaImpl lambda_9;
   public static final ComposableLambdaImpl lambda_10;
   public static final ComposableLambdaImpl lambda_11;
   public static final ComposableLambdaImpl lambda_12;
   public static final ComposableLambdaImpl lambda_13;
   public static final ComposableLambdaImpl lambda_14;
   public static final ComposableLambdaImpl lambda_15;

   static {
      // Each of the six row instances and each of the nine no-receiver instances is wrapped
      // exactly once, giving fifteen fields. The row instances go to lambda_1, 2, 7, 9, 12 and 14,
      // which need a RowScope receiver; the rest take only the composer and the flags.
      ComposableSingletons$UserCenterScreenKt$lambda_1$1 rowTextLambda = ComposableSingletons$UserCenterScreenKt$lambda_1$1.INSTANCE;
      lambda_1 = new ComposableLambdaImpl(-1676360319, rowTextLambda, false);
      ComposableSingletons$UserCenterScreenKt$lambda_1$1 rowTextLambda2 = ComposableSingletons$UserCenterScreenKt$lambda_1$1.INSTANCE$3;
      lambda_2 = new ComposableLambdaImpl(960539938, rowTextLambda2, false);
      ComposableSingletons$UserCenterScreenKt$lambda_3$1 textLambda = ComposableSingletons$UserCenterScreenKt$lambda_3$1.INSTANCE;
      lambda_3 = new ComposableLambdaImpl(-291421059, textLambda, false);
      ComposableSingletons$UserCenterScreenKt$lambda_3$1 textLambda2 = ComposableSingletons$UserCenterScreenKt$lambda_3$1.INSTANCE$5;
      lambda_4 = new ComposableLambdaImpl(1778130508, textLambda2, false);
      ComposableSingletons$UserCenterScreenKt$lambda_3$1 textLambda3 = ComposableSingletons$UserCenterScreenKt$lambda_3$1.INSTANCE$6;
      lambda_5 = new ComposableLambdaImpl(-354368011, textLambda3, false);
      ComposableSingletons$UserCenterScreenKt$lambda_3$1 textLambda4 = ComposableSingletons$UserCenterScreenKt$lambda_3$1.INSTANCE$7;
      lambda_6 = new ComposableLambdaImpl(991386196, textLambda4, false);
      ComposableSingletons$UserCenterScreenKt$lambda_1$1 rowTextLambda3 = ComposableSingletons$UserCenterScreenKt$lambda_1$1.INSTANCE$4;
      lambda_7 = new ComposableLambdaImpl(-909700791, rowTextLambda3, false);
      ComposableSingletons$UserCenterScreenKt$lambda_3$1 textLambda5 = ComposableSingletons$UserCenterScreenKt$lambda_3$1.INSTANCE$8;
      lambda_8 = new ComposableLambdaImpl(1390351906, textLambda5, false);
      ComposableSingletons$UserCenterScreenKt$lambda_1$1 rowTextLambda4 = ComposableSingletons$UserCenterScreenKt$lambda_1$1.INSTANCE$5;
      lambda_9 = new ComposableLambdaImpl(1410593921, rowTextLambda4, false);
      ComposableSingletons$UserCenterScreenKt$lambda_3$1 textLambda6 = ComposableSingletons$UserCenterScreenKt$lambda_3$1.INSTANCE$1;
      lambda_10 = new ComposableLambdaImpl(-1283572580, textLambda6, false);
      ComposableSingletons$UserCenterScreenKt$lambda_3$1 textLambda7 = ComposableSingletons$UserCenterScreenKt$lambda_3$1.INSTANCE$2;
      lambda_11 = new ComposableLambdaImpl(-998436677, textLambda7, false);
      // lambda_12 and lambda_7 both show the confirm label, through INSTANCE$1 and INSTANCE$4.
      // Likewise, lambda_2 and lambda_9 both show cancel, and lambda_13 and lambda_8 both show the
      // tip title.
      ComposableSingletons$UserCenterScreenKt$lambda_1$1 rowTextLambda5 = ComposableSingletons$UserCenterScreenKt$lambda_1$1.INSTANCE$1;
      lambda_12 = new ComposableLambdaImpl(1290639627, rowTextLambda5, false);
      ComposableSingletons$UserCenterScreenKt$lambda_3$1 textLambda8 = ComposableSingletons$UserCenterScreenKt$lambda_3$1.INSTANCE$3;
      lambda_13 = new ComposableLambdaImpl(-20638446, textLambda8, false);
      ComposableSingletons$UserCenterScreenKt$lambda_1$1 rowTextLambda6 = ComposableSingletons$UserCenterScreenKt$lambda_1$1.INSTANCE$2;
      lambda_14 = new ComposableLambdaImpl(1958702649, rowTextLambda6, false);
      // lambda_15 is the only wrapper with bold text, which comes from case 4 of the no-receiver
      // class.
      ComposableSingletons$UserCenterScreenKt$lambda_3$1 textLambda9 = ComposableSingletons$UserCenterScreenKt$lambda_3$1.INSTANCE$4;
      lambda_15 = new ComposableLambdaImpl(-226321454, textLambda9, false);
   }
}

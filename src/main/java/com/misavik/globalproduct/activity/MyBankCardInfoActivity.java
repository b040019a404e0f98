/*
 * Shows the store's bank card details from a locally cached object. readLocalData deserializes a
 * ShopFirstInfo from a file next to the cache directory into shopFirstInfo, and onCreate reads it
 * right afterwards. When the cached store holds both a card number and an opening bank, the bank
 * name and the card's last four digits are shown. In every other case, including any exception,
 * the card panel is hidden.
 */
package com.misavik.globalproduct.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.vo.ShopFirstInfo;
import com.misavik.globalproduct.widget.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class MyBankCardInfoActivity extends Activity {
   private ShopFirstInfo shopFirstInfo;
   private TextView tv_star1;
   private TextView tv_star2;
   private TextView tv_star3;
   private TextView tv_star4;
   private CircleImageView bank_logo;
   private TextView bank_type;
   private TextView bank_endnumber;
   private TextView bankcard_type;
   private RelativeLayout bankcard_bacg;
   private View mCardBackGround;
   private TextView mBankName;
   private ImageView mBankIcon;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_my_bank_card_info);

      mBankName = (TextView) findViewById(R.id.tv_bank_type);
      mBankIcon = (ImageView) findViewById(R.id.iv_banklogo_type);

      mCardBackGround = findViewById(R.id.bankcard_bacgroup);

      tv_star1 = (TextView) findViewById(R.id.tv_star1);
      tv_star2 = (TextView) findViewById(R.id.tv_star2);
      tv_star3 = (TextView) findViewById(R.id.tv_star3);
      tv_star4 = (TextView) findViewById(R.id.tv_star4);

      findViewById(R.id.bankinfo_back).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
      // Anything thrown while reading the nested data, such as a null store, is caught below and
      // hides the card panel.
      try {
         readLocalData();
         if (shopFirstInfo != null) {
            ShopFirstInfo.DataEntity data = shopFirstInfo.getData();
            if (data != null) {
               String bank_card = data.getStore().getBank_card();
               String bank_name = data.getStore().getOpening_bank();
               if (!TextUtils.isEmpty(bank_card) && !TextUtils.isEmpty(bank_name)) {
                  mBankName.setText(bank_name);
                  // Takes the last four characters, for example "6222001234" gives "1234". A card
                  // shorter than four characters throws, and the catch hides the panel.
                  String tv4 = bank_card.substring(bank_card.length() - 4, bank_card.length());
                  tv_star4.setText(tv4);
               } else {
                  mCardBackGround.setVisibility(View.GONE);
               }
            } else {
               mCardBackGround.setVisibility(View.GONE);
            }
         } else {
            mCardBackGround.setVisibility(View.GONE);
         }
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println(e.toString());
         mCardBackGround.setVisibility(View.GONE);
      }
   }

   private void readLocalData() {
      try {
         // The path is built by plain concatenation with no separator, so whatever writes this
         // cache must build the name the same way.
         File file = new File(getCacheDir().getPath() + "shop.txt");
         // A missing or empty file leaves shopFirstInfo null, which makes onCreate hide the card
         // panel.
         if (file.exists() && file.length() > 0) {
            FileInputStream fis = new FileInputStream(file);
            try {
               ObjectInputStream ois = new ObjectInputStream(fis);
               // A stream of the wrong class, or one that cannot be read, throws here. The
               // exception is caught and printed, and shopFirstInfo stays null.
               shopFirstInfo = (ShopFirstInfo) ois.readObject();
               ois.close();
            } finally {
               fis.close();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}

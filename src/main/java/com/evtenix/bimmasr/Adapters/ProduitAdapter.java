/*
 * Shows a catalogue's products as image cards, each with a spinner, a share button and a favourite
 * toggle. A card counts as a favourite when its image URL, which getNom returns and Picasso loads,
 * appears in listFav. The toggle adds or deletes a Products record through ProductViewModel and
 * flips the two buttons in place. Tapping a card opens SlideActivity at its position with both the
 * URL list and the favourites list. Sharing writes the loaded bitmap into MediaStore and offers it
 * through ACTION_SEND after the write-permission check. The context must be both an Activity and a
 * ViewModelStoreOwner.
 */
package com.evtenix.bimmasr.Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Activities.SlideActivity;
import com.evtenix.bimmasr.Classes.Produits;
import com.evtenix.bimmasr.R;
import com.evtenix.bimmasr.data.ProductViewModel;
import com.evtenix.bimmasr.data.Products;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProduitAdapter extends RecyclerView.Adapter<ProduitAdapter.ViewHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {

    private List<Produits> produits;
    private Context context;
    private List<String> imgurl;
    /**
     * Favourite URLs, used to set the buttons' starting state and passed on to SlideActivity. The
     * toggles below change storage and the buttons, but they never change this list.
     */
    private ArrayList<String> listFav;


    public ProduitAdapter(List<Produits> produits, Context context,List<String> imgurl,ArrayList<String> listFav) {
        this.produits = produits;
        this.context = context;
        this.imgurl = imgurl;
        this.listFav = listFav;

    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.productview,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,final int position) {

        final Produits produit=produits.get(position);

        // dansFav becomes 1 when this product's URL is in listFav. This is a linear scan on every
        // bind, so cost grows with the number of favourites.
        int dansFav =0;
        for(int i = 0;i<listFav.size();i++){
            if(listFav.get(i).equals(produit.getNom())){
                // this item is in fav.
               dansFav = 1;
               break;

            }
        }
        // Both buttons are set on every bind, one shown and one gone, because a recycled holder
        // otherwise keeps whatever state the previous row left.
        if(dansFav == 1){
            holder.btnfavyes.setVisibility(View.VISIBLE);
            holder.btnfavno.setVisibility(View.GONE);
        }else {
            holder.btnfavno.setVisibility(View.VISIBLE);
            holder.btnfavyes.setVisibility(View.GONE);
        }
        // The image view isn't hidden here, so it stays visible during the load. Picasso's
        // callback below hides the spinner on either outcome.
        holder.pb.setVisibility(View.VISIBLE);

        Picasso.get().load(produit.getNom()).into(holder.img, new Callback() {
            @Override
            public void onSuccess() {
                if(holder.pb != null){
                    holder.pb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {

                if(holder.pb != null){
                    holder.pb.setVisibility(View.GONE);
                }

            }
        });




        holder.btnfavyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProductViewModel productViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(ProductViewModel.class);
                // The record is deleted by URL, the same value addProduct stores below, so adding
                // and then removing a card's favourite targets one record.
                productViewModel.deleteProduct(produit.getNom());
                // The flipped buttons hold only on this holder. On the next bind, dansFav is
                // worked out again from listFav, which these clicks don't update.
                holder.btnfavno.setVisibility(View.VISIBLE);
                holder.btnfavyes.setVisibility(View.GONE);
            }
        });

        holder.btnfavno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is built with 0 and the product's URL, the same URL the delete above
                // uses as its key.
                Products products = new Products(0,produit.getNom());
                ProductViewModel productViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(ProductViewModel.class);
                productViewModel.addProduct(products);
                holder.btnfavyes.setVisibility(View.VISIBLE);
                holder.btnfavno.setVisibility(View.GONE);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SlideActivity.class);
                Bundle bundle = new Bundle();
                // The position is captured at bind time. With five URLs and a tap on the first
                // card, SlideActivity gets key 0 along with all five URLs.
                bundle.putInt("key",position);
                String[] urls = new String[imgurl.size()];
                bundle.putStringArray("list",imgurl.toArray(urls));
                String[] favlist = new String[listFav.size()];
                bundle.putStringArray("favs",listFav.toArray(favlist));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });



        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The permission check runs first, so a missing permission prompts the user
                    // and drops this tap. The drawable check then skips any image that isn't a
                    // bitmap.
                    if(hasStoragePermission(1) && holder.img.getDrawable() instanceof BitmapDrawable){
                    // Shares only once the image has loaded into a BitmapDrawable.
                    Bitmap bitmap = ((BitmapDrawable)holder.img.getDrawable()).getBitmap();
                    // Writes a copy into the shared gallery and returns its content URI as a
                    // string, or null when it can't.
                    String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(),bitmap,
                            context.getString(R.string.offre_bim_share),null);
                    if(bitmapPath == null){
                        return;
                    }
                    Uri bitmapUri = Uri.parse(bitmapPath);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM,bitmapUri);
                    intent.setType("image/*");

                    context.startActivity(Intent.createChooser(intent,context.getString(R.string.partage_image)));
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return produits.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView img;
        private ProgressBar pb;
        private ImageButton btnShare;
        private ImageButton btnfavyes;
        private ImageButton btnfavno;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.imgproduct);
            pb = itemView.findViewById(R.id.pbimg);
            btnShare = itemView.findViewById(R.id.btnShare);
            btnfavyes = itemView.findViewById(R.id.btn_fav_yes);
            btnfavno = itemView.findViewById(R.id.btn_fav_no);
        }
    }

    /**
     * On API 23 and above, returns true only if WRITE_EXTERNAL_STORAGE is already granted.
     * Otherwise it asks for it with code and returns false, so the user must tap share again after
     * answering. Below API 23 it returns true. The request needs context to be an Activity.
     */
    private boolean hasStoragePermission(int code){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int writePermission = ActivityCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(writePermission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions((Activity) context,new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE},code);
                return false;
            }
        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty grantResults array, as when the request is interrupted, counts as a denial.
        // requestCode isn't checked, so any result reaching here shows one of the two toasts.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            Toast.makeText(context,R.string.autoristaion_accordee,Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(context,R.string.request_permission,Toast.LENGTH_LONG).show();
        }
    }
}

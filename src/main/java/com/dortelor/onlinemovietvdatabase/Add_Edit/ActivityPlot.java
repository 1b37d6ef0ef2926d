/*
 * Shows the plot text passed in the MOVIE_PLOT extra in an editable field and hands the edited
 * text back under the same extra with result code 7362, whether the user taps the return button or
 * presses back.
 */
package com.dortelor.onlinemovietvdatabase.Add_Edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dortelor.onlinemovietvdatabase.R;

public class ActivityPlot extends AppCompatActivity {
    private EditText editPlot;
    private Button return1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plot);

        editPlot = findViewById(R.id.editPlot);
        return1 = findViewById(R.id.return1);

        Intent callingIntent = getIntent();
        String plot = callingIntent.getStringExtra("MOVIE_PLOT");

        editPlot.setText(plot);
        return1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String plot = editPlot.getText().toString();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("MOVIE_PLOT", plot);
                setResult(7362, returnIntent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        String plot = editPlot.getText().toString();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("MOVIE_PLOT", plot);
        setResult(7362, returnIntent);
        // The result is set before calling super because the default back handling finishes the
        // activity, and a result set after that would not reach the caller.
        super.onBackPressed();
    }
}
